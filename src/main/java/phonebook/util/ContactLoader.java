package phonebook.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import phonebook.model.ContactInfo;

public class ContactLoader {
    /**
     * Reads the display name of every phone contact. Without a cursor the list is empty; without
     * the contacts permission the provider throws SecurityException.
     */
    public static List<ContactInfo> readContacts(Context context) {
        List<ContactInfo> contacts = new ArrayList<ContactInfo>();
        // Only DISPLAY_NAME is projected, so column 0 below is the name. There is no selection or
        // sort order, so rows come in provider order.
        Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return contacts;
        }
        while (cursor.moveToNext()) {
            ContactInfo contact = new ContactInfo();
            // Every row becomes its own entry, so duplicate names are kept.
            contact.name = cursor.getString(0);
            contacts.add(contact);
        }
        cursor.close();
        return contacts;
    }
}
