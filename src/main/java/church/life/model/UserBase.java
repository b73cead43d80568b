/*
 * Flat, mutable record of user data filled by User.newUserBase and read through User's getters;
 * name comes from the profile, while fullName is derived from the first and last names.
 */
package church.life.model;

import nuclei.persistence.ModelObject;

public class UserBase implements ModelObject {
    public String address;
    public String addressUnit;
    public String city;
    public String email;
    public String f1_barcode;
    public String f1_id;
    public String firstName;
    public String fullName;
    public String id;
    public boolean is_developer;
    public String lastName;
    public String name;
    public String pictureUrl;
    public String state;
    public boolean verified;
    public String zip;
}
