/*
 * Robolectric tests of AssociateActivity, the screen that files picked photos under a contact.
 * Each test starts from a fresh ContactDao and reset static contact state, then opens the activity
 * with a list of LocalMedia paths. It fills the name and note fields, presses OK, and checks the
 * contacts and records stored through the DAO. The patient-finder tests also go through
 * ActivityAddFriends and feed its result back, with or without a fake contacts provider.
 */
package com.luck.picture.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import contact.store.ContactDao;
import contact.store.ContactDaoTest;
import contact.store.ContactInfo;
import contact.store.MediaRecord;
import sortlistview.ActivityAddFriends;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AssociateActivityTest {
    /**
     * A fresh DAO from setUp, used to read back what the activity stored.
     */
    private ContactDao dao;

    /** The phone's address book, as the contacts provider would serve it. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * The provider serves the same two names for every query, unsorted, so the tests can check
         * that the picker sorts them.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are whatever projection the caller asks for. ContactLoader asks
            // only for DISPLAY_NAME, so each row holds just one value.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Zoe"});
            cursor.addRow(new Object[]{"Bob"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        dao = ContactDaoTest.freshDao();
        // The activity keeps its contact list in static fields. They are cleared here so a list
        // loaded by an earlier test can't leak into this one.
        AssociateActivity.info_initialized = false;
        AssociateActivity.infos = null;
    }

    /**
     * Builds the activity with the paths as a "fotolst" extra of LocalMedia. It then waits for the
     * background load to set info_initialized, checking every 50 ms up to 100 times, so at most
     * about 5 seconds.
     */
    private static AssociateActivity open(String... paths) throws InterruptedException {
        ArrayList<LocalMedia> media = new ArrayList<LocalMedia>();
        for (String path : paths) {
            media.add(new LocalMedia(path));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssociateActivity.class).putExtra("fotolst", media);
        AssociateActivity activity = Robolectric.buildActivity(AssociateActivity.class, intent).setup().get();
        // If the flag never turns true, the loop still ends and the activity is returned anyway.
        // The assertions that follow are then what fail.
        for (int i = 0; i < 100 && !AssociateActivity.info_initialized; i++) {
            Thread.sleep(50);
        }
        return activity;
    }

    /**
     * Types into the name and note fields and presses OK. This is the same path a user takes.
     */
    private static void save(AssociateActivity activity, String name, String note) {
        ((EditText) activity.findViewById(R.id.associate_patientname)).setText(name);
        ((EditText) activity.findViewById(R.id.associate_notes)).setText(note);
        activity.findViewById(R.id.associate_ok_btn).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void okFilesEveryPhotoUnderOneContact() throws Exception {
        // Two photos in different folders, saved with one name, should give one contact and two
        // records that both point to it.
        AssociateActivity activity = open("/sdcard/a/IMG_1.jpg", "/sdcard/b/IMG_2.jpg");
        save(activity, "Ann", "knee");
        // A save that succeeds closes the screen with RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        List<ContactInfo> contacts = dao.queryAllContacts();
        assertEquals(1, contacts.size());
        assertEquals("Ann", contacts.get(0).getName());
        List<MediaRecord> records = dao.queryAllRecords();
        assertEquals(2, records.size());
        for (MediaRecord record : records) {
            assertEquals(contacts.get(0).getId(), record.getContactId());
            assertEquals("knee", record.getNote());
        }
    }

    @Test
    public void savingAgainReusesTheContactUpdatesTheRecordAndOneFileShowsIt() throws Exception {
        // The first save creates Ann and a record for IMG_1. The second save of IMG_1 and IMG_2
        // must reuse Ann, update the IMG_1 record instead of adding one, and add a record for
        // IMG_2. So the total is two records, not three.
        save(open("/sdcard/a/IMG_1.jpg"), "Ann", "knee");
        save(open("/sdcard/a/IMG_1.jpg", "/sdcard/a/IMG_2.jpg"), "Ann", "follow-up");
        assertEquals(1, dao.queryAllContacts().size());
        List<MediaRecord> records = dao.queryAllRecords();
        assertEquals(2, records.size());
        assertEquals("follow-up", records.get(1).getNote());

        // Opening a path in another folder that has the same file name still shows Ann and the
        // latest note. So the lookup matches on the file name, not on the full path.
        AssociateActivity shown = open("/sdcard/other/IMG_1.jpg");
        assertEquals("Ann", text(shown, R.id.associate_patientname));
        assertEquals("follow-up", text(shown, R.id.associate_notes));
    }

    @Test
    public void blankNameIsRefusedAndBackCloses() throws Exception {
        AssociateActivity activity = open("/sdcard/a/IMG_1.jpg");
        // A name of only spaces counts as blank. It shows the fill-in toast, keeps the screen open
        // and stores nothing.
        save(activity, "   ", "knee");
        assertEquals(activity.getString(R.string.medical_record_filltable), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, dao.queryAllRecords().size());

        activity.findViewById(R.id.associate_icon_layrel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void findPatientPicksFromStoredAndPhoneNamesSorted() throws Exception {
        // Registers the fake address book under the real contacts authority, so ContactLoader's
        // query reaches it.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        ContactInfo stored = new ContactInfo();
        stored.setName("Carl");
        dao.insertContact(stored);
        AssociateActivity activity = open("/sdcard/a/IMG_1.jpg");

        // The finder button should start ActivityAddFriends for a result, passing stored and phone
        // names together.
        activity.findViewById(R.id.associate_findpatient).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ActivityAddFriends.class.getName(), pick.getComponent().getClassName());
        ActivityAddFriends picker = Robolectric.buildActivity(ActivityAddFriends.class, pick).setup().get();
        ListView list = (ListView) shadowOf(picker).getContentView();
        // Stored "Carl" and phone "Zoe" and "Bob" come back sorted as Bob, Carl, Zoe.
        assertEquals("Bob", list.getAdapter().getItem(0));
        assertEquals("Carl", list.getAdapter().getItem(1));
        assertEquals("Zoe", list.getAdapter().getItem(2));
        // Row 1 is "Carl", so the picker returns Carl and finishes.
        list.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());

        // Delivers the picker's result code and intent back to the activity, as the system would.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Carl", text(activity, R.id.associate_patientname));
        // The phone had contacts, so no prompt for contacts access should appear.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noPhoneContactPromptsForContactsAccess() throws Exception {
        // No provider is registered, so the phone gives no names. With no stored contacts either,
        // the list passed to the picker is empty.
        AssociateActivity activity = open("/sdcard/a/IMG_1.jpg");
        activity.findViewById(R.id.associate_findpatient).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Arrays.asList(), pick.getStringArrayListExtra("namelst"));
        // A cancelled pick while the phone gave no names is expected to ask the user to enable
        // contacts access.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.enable_contactaccess), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click so the settings intent is started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The details screen opened is the one for this app's own package.
        assertEquals("package:com.minimirror.single", settings.getData().toString());
    }
}
