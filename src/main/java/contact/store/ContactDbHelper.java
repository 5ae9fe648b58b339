/*
 * A single SQLiteOpenHelper for the database file "mrecord.db" at version 1, which also defines
 * the table and column names that ContactDao uses. SQLiteOpenHelper calls onCreate only when the
 * file does not yet exist, and that call creates both tables. Callers reach the one helper through
 * getInstance, since the constructor is private.
 */
package contact.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ContactDbHelper  extends SQLiteOpenHelper {
    /**
     * Built from the static column constants below; gender and age are integer columns and the
     * rest are text. IF NOT EXISTS keeps the statement harmless when the table is already present.
     */
    private final String CREATE_CONTACT_SQL = "create table IF NOT EXISTS " + TABLE_CONTACT_INFO
            + "(" + COLUMN_ID + " integer primary key autoincrement," + COLUMN_NAME
            + " text," + COLUMN_GENDER + " integer," + COLUMN_AGE + " integer,"
            + COLUMN_PHONENUM + " text," + COLUMN_ADDR + " text)";

    /**
     * contact_id is a plain integer column, with no foreign-key constraint tying it to
     * contact_info.
     */
    private final String CREATE_MRECORD_SQL = "create table IF NOT EXISTS " + TABLE_MRECORD
            + "(" + COLUMN_MRECORD_ID + " integer primary key autoincrement," + COLUMN_CONTACT_ID
            + " integer," + COLUMN_FILENAME + " text," + COLUMN_NOTE + " text)";


    /**
     * DB_NAME and DB_VERSION go to the superclass; raising the version makes SQLiteOpenHelper call
     * onUpgrade, not onCreate, on an existing file.
     */
    private static String DB_NAME = "mrecord.db";
    // 版本号
    private static int DB_VERSION = 1;
    private static ContactDbHelper instance;
    private static Context appContext;

    /**
     * table：联系人信息
     */
    public static final String TABLE_CONTACT_INFO = "contact_info";
    /**
     * Both tables name their key column "_id", so this and COLUMN_MRECORD_ID hold the same string.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_GENDER = "gender";
    public static final String COLUMN_AGE = "age";
    public static final String COLUMN_PHONENUM = "phonenum";
    public static final String COLUMN_ADDR = "addr";

    public static final String TABLE_MRECORD = "mrecord";
    public static final String COLUMN_MRECORD_ID = "_id";
    public static final String COLUMN_CONTACT_ID = "contact_id";
    public static final String COLUMN_FILENAME = "filename";
    public static final String COLUMN_NOTE = "note";


    private ContactDbHelper(Context context) {
        // 第三个参数CursorFactory指定在执行查询时获得一个游标实例的工厂类,设置为null,代表使用系统默认的工厂类
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * The helper is created lazily on the first call, and that first context is the one kept. For
     * example, getInstance(a) followed by getInstance(b) returns the helper built with a.
     */
    public static ContactDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ContactDbHelper(context);
            appContext = context;
        }
        return instance;
    }

    /**
     * Both tables are created here in a single call.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // execSQL用于执行SQL语句
        db.execSQL(CREATE_CONTACT_SQL);
        db.execSQL(CREATE_MRECORD_SQL);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
