/*
 * String key constants. isNotification is final, while img_offerPhoto can be reassigned.
 */
package com.norsanor.sawtech.modules.app;

public class ExtraKey {
    static public final String isNotification = "isNotification";
    static public String img_offerPhoto = "img_offerPhoto";
}
