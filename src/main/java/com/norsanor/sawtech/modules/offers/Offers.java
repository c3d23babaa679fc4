package com.norsanor.sawtech.modules.offers;

/**
 * One offer, as Gson fills it from the offers response.
 */
public class Offers {
    private String title;
    private String offers_details;
    private String imag;

    public String getTitle() { return title; }
    public String getOffers_details() { return offers_details; }
    public String getImag() { return imag; }
}
