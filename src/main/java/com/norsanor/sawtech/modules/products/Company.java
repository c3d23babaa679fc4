/*
 * Plain holder of the company's phone, Facebook page address and map position, read and written
 * only through getters and setters, with no checks.
 */
package com.norsanor.sawtech.modules.products;

/**
 * The company's contact data that ContactUsFragment shows.
 */
public class Company {
    private String phone;
    private String facebookurl;
    /**
     * Map coordinates as doubles; left unset, they default to 0.0.
     */
    private double latitude;
    private double longitude;

    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getFacebookurl() { return facebookurl; }
    public void setFacebookurl(String facebookurl) { this.facebookurl = facebookurl; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
}
