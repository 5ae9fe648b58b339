/*
 * Plain holder for one contact_info row. ContactDao fills it from a Cursor when reading and reads
 * its getters when inserting or updating. The id is used only to select the row in updateContact
 * and is ignored by insertContact.
 */
package contact.store;

public  class ContactInfo {
    /**
     * Set by the reader to the row's _id; on an object that was never set it stays 0.
     */
    private long id;
    private String name;
    private long gender;
    private long age;
    private String phoneNumber;
    private String address;
    public String getAddress() {
        return address;
    }
    public void setAge(long age) {
        this.age = age;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getName() {
        return name;
    }
    public void setGender(long gender) {
        this.gender = gender;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getPhoneNumber() {
        return phoneNumber;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setPhoneNumber(String phoneNumber){
        this.phoneNumber = phoneNumber;
    }
    public long getAge() {
        return age;
    }
    public long getGender() {
        return gender;
    }
    public long getId() {
        return id;
    }

}
