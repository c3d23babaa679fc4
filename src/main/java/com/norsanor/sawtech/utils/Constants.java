/*
 * Declares two shared string constants, with the values "login" and "email".
 */
package com.norsanor.sawtech.utils;

public class Constants {
    public static final String
            TAG_LOGIN = "login",
            TAG_EMAIL = "email";
}
