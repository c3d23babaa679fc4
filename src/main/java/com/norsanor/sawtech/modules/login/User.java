/*
 * Holds the signed-in user's profile fields, filled either one at a time through setters or all at
 * once from a JSON object.
 */
package com.norsanor.sawtech.modules.login;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user, as the backend's "userData" gives it.
 */
public class User {
    private int id;
    private String name;
    private String email;
    private String address;
    private String phone;

    public User() {
    }

    /**
     * The keys id, username and email are required: a missing or mistyped one throws
     * JSONException, so a partial object fails as a whole. Address and phone are optional and come
     * out as empty strings when absent. The name field is read from the username key.
     */
    public User(JSONObject userData) throws JSONException {
        id = userData.getInt("id");
        name = userData.getString("username");
        email = userData.getString("email");
        address = userData.optString("address");
        phone = userData.optString("phone");
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
}
