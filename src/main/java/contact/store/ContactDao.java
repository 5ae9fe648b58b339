/*
 * Reads and writes the contact_info and mrecord tables through one open SQLiteDatabase, using the
 * table and column names defined in ContactDbHelper. Write methods copy the fields of a
 * ContactInfo or MediaRecord into ContentValues and hand them to insert or update. Read methods
 * walk a Cursor row by row and build fresh objects into a new list. Every method is one
 * self-contained statement whose only shared state is the db handle, so calls may come in any
 * order. The tables must already exist, which ContactDbHelper.onCreate arranges when the database
 * file is first created.
 */
package contact.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless apart from the database handle; it neither opens nor closes the database, so the
 * caller owns its lifetime.
 */
public class ContactDao {

	private static final String TAG = "DBRemoteLive";
	/**
	 * A compile-time constant; while it is true, countContacts logs every SQL string it builds
	 * under TAG.
	 */
	private static final boolean DEBUG = true;

	protected SQLiteDatabase db = null;

	/**
	 * 构造函数
	 * 
	 * @param database
	 */
	public ContactDao(SQLiteDatabase database) {
		// Failing here at construction keeps every later method from hitting a null db on its
		// first query.
		if(database == null){
			throw new NullPointerException("The db cannot be null.");
		}
		this.db = database;
	}


	/**
	 * 清除contact表中的数据
	 * 
	 * @return 被清除数据的记录数
	 */
	public long deleteAllContacts() {
		// A null where clause makes delete remove every row, and the return value is the number of
		// rows removed.
		return db.delete(ContactDbHelper.TABLE_CONTACT_INFO, null, null);
	}

	/**
	 * 插入一条联系人信息记录
	 * 
	 */
	public long insertContact(ContactInfo b) {

		// The id is never put, so SQLite's autoincrement picks the new _id; insert returns that
		// row id, or -1 if the insert fails.
		ContentValues values = new ContentValues();
		values.put(ContactDbHelper.COLUMN_NAME, b.getName());
		values.put(ContactDbHelper.COLUMN_GENDER, b.getGender());
		values.put(ContactDbHelper.COLUMN_AGE, b.getAge());
		values.put(ContactDbHelper.COLUMN_ADDR, b.getAddress());
		values.put(ContactDbHelper.COLUMN_PHONENUM, b.getPhoneNumber());
		return db.insert(ContactDbHelper.TABLE_CONTACT_INFO, null, values);
	}


    /**
     * 插入一条mrecord记录
     *
     */
    public long insertRecord(MediaRecord r) {
        ContentValues values = new ContentValues();
        // contact_id is stored exactly as given, and nothing here checks that a matching
        // contact_info row exists.
        values.put(ContactDbHelper.COLUMN_CONTACT_ID, r.getContactId());
        values.put(ContactDbHelper.COLUMN_FILENAME, r.getFilename());
        values.put(ContactDbHelper.COLUMN_NOTE, r.getNote());
        return db.insert(ContactDbHelper.TABLE_MRECORD, null, values);
    }


    /**
     * 通过名称删除联系人信息
     *
     */
    public long deleteContactByName(String name) {
        // Every row whose name equals the argument is removed, so duplicate names all go at once;
        // the return value is how many rows were deleted.
        return db.delete(ContactDbHelper.TABLE_CONTACT_INFO,
                ContactDbHelper.COLUMN_NAME + "=?",
                new String[]{name}
        );
    }

	/**
	 * 统计table中的记录数
	 * 
	 * @param where
	 *            where字句
	 * @param args
	 *            待替换的占位符
	 * @return 记录数
	 */
	public long countContacts(String where, String[] args) {
		// A null or empty where becomes the always-true " 1 = 1 ", so the fixed WHERE keyword
		// still forms valid SQL, e.g. "SELECT COUNT(1) AS count FROM contact_info WHERE  1 = 1 ".
		if (TextUtils.isEmpty(where)) {
			where = " 1 = 1 ";
		}
		StringBuilder sql = new StringBuilder();
		// The where text is appended verbatim, so args must supply one value for each ? it
		// contains.
		sql.append("SELECT COUNT(1) AS count ")
				.append("FROM ")
				.append(ContactDbHelper.TABLE_CONTACT_INFO)
				.append(" ")
				.append("WHERE ")
				.append(where);
		if (DEBUG) {
			Log.d(TAG, "SQL: "+sql.toString());
		}

		Cursor cursor = db.rawQuery(sql.toString(), args);

		// ret stays 0 when the cursor is null or has no row.
		long ret = 0;
		if (null != cursor) {
			if (cursor.moveToNext()) {
				// The value is read through the "count" alias given in the SELECT, not by column
				// position.
				ret = cursor.getLong(cursor.getColumnIndex("count"));
			}
			cursor.close(); // 一定要关闭游标
		}

		return ret;

	}

	/**
	 * 清除mrecord表中的数据
	 * 
	 * @return 被清除数据的记录数
	 */
	public long deleteAllRecords() {
		// As with contacts, a null where clause clears the whole mrecord table and returns the
		// number of rows removed.
		return db.delete(ContactDbHelper.TABLE_MRECORD, null, null);
	}




	/**
	 * 更新一条联系人信息记录
	 * 
	 * @return 被更新的记录数
	 */
	public long updateContact(ContactInfo contact) {

		// All five columns are written, so a null name, phone number or address in the object sets
		// that column to NULL.
		ContentValues values = new ContentValues();

		values.put(ContactDbHelper.COLUMN_NAME, contact.getName());
		values.put(ContactDbHelper.COLUMN_GENDER, contact.getGender());
		values.put(ContactDbHelper.COLUMN_AGE, contact.getAge());
		values.put(ContactDbHelper.COLUMN_ADDR, contact.getAddress());
		values.put(ContactDbHelper.COLUMN_PHONENUM, contact.getPhoneNumber());
		// The id is turned into a string for the placeholder: id 7 gives selection "_id=?" with
		// args {"7"}. The result is the number of rows changed, or 0 when no row has that id.
		return db.update(ContactDbHelper.TABLE_CONTACT_INFO, values, ContactDbHelper.COLUMN_ID
				+ "=?", new String[] { "" + contact.getId() });

	}


    /**
     * 更新一条mrecord记录
     *
     * @return 被更新的记录数
     */
    public long updateRecord(MediaRecord record) {
        ContentValues values = new ContentValues();

        values.put(ContactDbHelper.COLUMN_CONTACT_ID, record.getContactId());
        values.put(ContactDbHelper.COLUMN_FILENAME, record.getFilename());
        values.put(ContactDbHelper.COLUMN_NOTE, record.getNote());
        // The mrecord key column is also named "_id", so this matches the row whose key equals
        // record.getId().
        return db.update(ContactDbHelper.TABLE_MRECORD, values, ContactDbHelper.COLUMN_MRECORD_ID
                + "=?", new String[] { "" + record.getId() });

    }


    /**
     * 通过文件名删除mrecord记录
     *
     * @return 被删除的记录数
     */
    public long deleteRecordByFilename(String filename) {
        // Only exact filename matches are removed, and every one of them goes; the return value is
        // the number deleted.
        return db.delete(ContactDbHelper.TABLE_MRECORD,
                ContactDbHelper.COLUMN_FILENAME + "=?",
                new String[]{filename}
        );
    }

	/**
	 * 查询所有联系人信息
	 * 
	 * @return 联系人信息集合
	 */
	public List<ContactInfo> queryAllContacts() {

		List<ContactInfo> contacts = new ArrayList<ContactInfo>();
		// Null columns select every column; ordering by _id descending puts the most recently
		// inserted contacts first.
		Cursor cursor = db.query(ContactDbHelper.TABLE_CONTACT_INFO, null, null, null, null, null,
				ContactDbHelper.COLUMN_ID + " desc");
		if (null != cursor) {
			while (cursor.moveToNext()) {
				ContactInfo contact = new ContactInfo();
				// Each column is looked up by name, so the column order in the CREATE statement
				// does not matter here.
				contact.setId(cursor.getLong(cursor.getColumnIndex(ContactDbHelper.COLUMN_ID)));
				// 设置到Contact对象中去
				contact.setGender(cursor.getLong(cursor.getColumnIndex(ContactDbHelper.COLUMN_GENDER)));
				contact.setAge(cursor.getLong(cursor.getColumnIndex(ContactDbHelper.COLUMN_AGE)));
				contact.setName(cursor.getString(cursor.getColumnIndex(ContactDbHelper.COLUMN_NAME)));
				contact.setPhoneNumber(cursor.getString(cursor.getColumnIndex(ContactDbHelper.COLUMN_PHONENUM)));
				contact.setAddress(cursor.getString(cursor.getColumnIndex(ContactDbHelper.COLUMN_ADDR)));
				contacts.add(contact);
			}
			cursor.close(); // 一定要关闭游标
		}

		// The list is empty, not null, when the table has no rows or the cursor is null.
		return contacts;

	}

    /**
     * 根据name查询对应的联系人信息
     *
     * @return 联系人信息集合
     */
    public List<ContactInfo> queryContactsByName(String name) {

        List<ContactInfo> contacts = new ArrayList<ContactInfo>();
        // The name is wrapped in % wildcards for a substring match: "li" becomes "%li%", which
        // matches "Alice"; any % or _ inside name also acts as a wildcard.
        Cursor cursor = db.query(ContactDbHelper.TABLE_CONTACT_INFO, null, ContactDbHelper.COLUMN_NAME
                        + " like?", new String[]{"%" + name + "%"}, null, null,
                ContactDbHelper.COLUMN_ID + " desc");
        if (null != cursor) {
            while (cursor.moveToNext()) {
                ContactInfo contact = new ContactInfo();
                contact.setId(cursor.getLong(cursor.getColumnIndex(ContactDbHelper.COLUMN_ID)));
                // 设置到Contact对象中去
                contact.setGender(cursor.getLong(cursor.getColumnIndex(ContactDbHelper.COLUMN_GENDER)));
                contact.setAge(cursor.getLong(cursor.getColumnIndex(ContactDbHelper.COLUMN_AGE)));
                contact.setName(cursor.getString(cursor.getColumnIndex(ContactDbHelper.COLUMN_NAME)));
                contact.setPhoneNumber(cursor.getString(cursor.getColumnIndex(ContactDbHelper.COLUMN_PHONENUM)));
                contact.setAddress(cursor.getString(cursor.getColumnIndex(ContactDbHelper.COLUMN_ADDR)));
                contacts.add(contact);
            }
            cursor.close(); // 一定要关闭游标
        }

        return contacts;

    }

    /**
     * 查询所有mrecord记录
     *
     * @return mrecord记录集合
     */
    public List<MediaRecord> queryAllRecords() {

        List<MediaRecord> records = new ArrayList<MediaRecord>();
        // Records are sorted by filename descending, not by id.
        Cursor cursor = db.query(ContactDbHelper.TABLE_MRECORD, null, null, null, null, null,
                ContactDbHelper.COLUMN_FILENAME + " desc");
        if (null != cursor) {
            while (cursor.moveToNext()) {
                MediaRecord record = new MediaRecord();
                // MediaRecord.id comes from the mrecord _id column.
                record.setId(cursor.getLong(cursor.getColumnIndex(ContactDbHelper.COLUMN_MRECORD_ID)));
                // 设置到MediaRecord对象中去
                record.setContactId(cursor.getLong(cursor.getColumnIndex(ContactDbHelper.COLUMN_CONTACT_ID)));
                record.setFilename(cursor.getString(cursor.getColumnIndex(ContactDbHelper.COLUMN_FILENAME)));
                record.setNote(cursor.getString(cursor.getColumnIndex(ContactDbHelper.COLUMN_NOTE)));
                records.add(record);
            }
            cursor.close(); // 一定要关闭游标
        }

        return records;

    }

}
