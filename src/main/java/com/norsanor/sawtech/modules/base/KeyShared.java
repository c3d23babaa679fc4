/*
 * Key names for values kept in shared preferences. They cover login state, the signed-in user's
 * profile, and, in the nested Company class, the company's contact and map details.
 */
package com.norsanor.sawtech.modules.base;

public class KeyShared {

    public static final String PREF_USER_LOGIN = "PREF_USER_LOGIN";
    public static String  IsGuest = "IsGuest";
    public static String  isUserLogin = "isUserLogin";



    public static String  userId = "userId";
    public static String  userName = "userName";
    public static String  userAddress = "userAddress";
    public static String  userPhone = "userPhone";
    public static String  userEmail = "userEmail";
    public static final String userPassword = "userPassword";
    public static final String userPhotoUri = "userPhotoUri";



    /**
     * Keys for company details; ContactUsFragment reads phone, facebookUrl, latitude and longitude
     * through getString, so coordinates are kept as text.
     */
    public static class Company {
        public static String name = "companyName";
        public static String email = "companyEmail";
        public static String phone = "companyPhone";
        public static String latitude = "companyLatitude";
        public static String longitude = "companyLongitude";
        public static String facebookUrl = "companyFacebookUrl";
        public static String youtubeUrl = "companyYoutubeUrl";
        public static String zoom = "companyZoom";
        public static String about_us = "companyaboutUs";
        public static String website = "companyWebsite";
    }

}
