/*
 * Yes-or-no callback; the contact screen passes one to CheckNetwork.isConnected to branch on
 * connectivity.
 */
package com.norsanor.sawtech.modules.base;

public interface onCheck {

    void True();
    void False();

}
