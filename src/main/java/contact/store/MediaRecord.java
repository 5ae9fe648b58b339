/*
 * Plain holder for one mrecord row. insertRecord ignores id, updateRecord uses it to select the
 * row, and contactId is stored in the contact_id column.
 */
package contact.store;

public class MediaRecord {
    private long id;
    private long contactId;
    private String filename;
    private String note;

    public String getFilename() {
        return filename;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getNote() {
        return note;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getContactId() {
        return contactId;
    }

    public long getId() {
        return id;
    }

}
