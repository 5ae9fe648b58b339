/*
 * Checks ContactDao against a fresh SQLite database in each test. Contacts are counted with a
 * where clause and its arguments, found by part of a name, updated by id and deleted by name.
 * Media records are updated and deleted by filename. The tests expect query lists to put the
 * last-inserted row first.
 */
package contact.store;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactDaoTest {
    private ContactDao dao;

    /** A DAO on this test's database: the helper's singleton from an earlier test is dropped. */
    public static ContactDao freshDao() throws Exception {
        // ContactDbHelper keeps its instance in a static field; clearing it makes getInstance
        // build a helper on this test's application, whose database starts empty.
        Field instance = ContactDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return new ContactDao(ContactDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase());
    }

    @Before
    public void setUp() throws Exception {
        dao = freshDao();
    }

    private long contact(String name, long age) {
        ContactInfo contact = new ContactInfo();
        contact.setName(name);
        contact.setAge(age);
        // Returns the row id of the new contact.
        return dao.insertContact(contact);
    }

    private long record(long contactId, String filename) {
        MediaRecord record = new MediaRecord();
        record.setContactId(contactId);
        record.setFilename(filename);
        record.setNote("note " + filename);
        return dao.insertRecord(record);
    }

    @Test
    public void contactsAreCountedSearchedAndDeletedByName() {
        long alice = contact("Alice", 30);
        contact("Bob", 40);
        contact("Alice", 50);
        // A null selection and null arguments count every row.
        assertEquals(3, dao.countContacts(null, null));
        // Each ? takes the next argument in order, so this counts the Alices aged over 20: both of
        // them.
        assertEquals(2, dao.countContacts("name = ? and age > ?", new String[]{"Alice", "20"}));
        assertEquals(1, dao.countContacts("age > ?", new String[]{"45"}));

        // "li" is matched inside names, so both Alices are found and Bob isn't.
        List<ContactInfo> found = dao.queryContactsByName("li");
        assertEquals(2, found.size());
        assertEquals(alice, found.get(1).getId());
        assertEquals(30, found.get(1).getAge());

        // Returns the number of rows removed.
        assertEquals(2, dao.deleteContactByName("Alice"));
        assertEquals("Bob", dao.queryAllContacts().get(0).getName());
        assertEquals(1, dao.deleteAllContacts());
    }

    @Test
    public void updatesFindTheRowByIdAndRecordsAreDeletedByFilename() {
        long id = contact("Ann", 30);
        ContactInfo contact = dao.queryAllContacts().get(0);
        contact.setName("Anna");
        assertEquals(1, dao.updateContact(contact));
        // No row has this id, so nothing is updated and the stored name stays "Anna".
        contact.setId(id + 1);
        assertEquals(0, dao.updateContact(contact));
        assertEquals("Anna", dao.queryAllContacts().get(0).getName());

        record(id, "a.jpg");
        record(id, "b.jpg");
        record(id, "b.jpg");
        // Three records are listed newest first, so index 2 is the first one inserted, "a.jpg".
        MediaRecord first = dao.queryAllRecords().get(2);
        assertEquals("a.jpg", first.getFilename());
        first.setNote("changed");
        assertEquals(1, dao.updateRecord(first));
        assertEquals("changed", dao.queryAllRecords().get(2).getNote());

        // Both "b.jpg" rows go, leaving one row for deleteAllRecords.
        assertEquals(2, dao.deleteRecordByFilename("b.jpg"));
        assertEquals(1, dao.deleteAllRecords());
    }
}
