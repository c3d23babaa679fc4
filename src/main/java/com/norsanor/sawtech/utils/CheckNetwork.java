/*
 * Decides connectivity from the system connectivity manager's active network. The result comes
 * either as a boolean or by calling one of two callbacks; the callback form only branches on the
 * boolean form.
 */
package com.norsanor.sawtech.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norsanor.sawtech.modules.base.onCheck;

/**
 * Tells whether the device has a connected network.
 */
public class CheckNetwork {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives null and counts as offline, as does an active network that is
        // not yet connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Calls True when connected, else False.
     */
    public static void isConnected(Context context, onCheck onCheck) {
        if (isConnected(context))
            onCheck.True();
        else
            onCheck.False();
    }
}
