/*
 * Callback interface with two no-argument methods for a true or false sync outcome.
 */
package com.norsanor.sawtech.modules.API.utiles;

public interface OnSync {
    void onSyncTrue();

    void onSyncFalse();
}
