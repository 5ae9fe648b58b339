package phonebook.model;

/**
 * A contact read from the phone's address book.
 */
public class ContactInfo {
    /**
     * Filled by ContactLoader from the DISPLAY_NAME column.
     */
    public String name;
}
