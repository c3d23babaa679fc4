/*
 * Actions the contact screen exposes: adding the map, calling the company and opening its Facebook
 * page.
 */
package com.norsanor.sawtech.modules.comapny;

public interface ContactView {
    void setGoogleMap();
    void companyCall();
    void setFaceBookPage();
}
