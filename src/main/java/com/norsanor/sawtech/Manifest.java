/*
 * Holds the cloud-to-device message permission name as a string constant.
 */
package com.norsanor.sawtech;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.norsanor.sewtec.permission.C2D_MESSAGE";
    }

}
