/*
 * Callbacks UserLoginTask forwards to: background work that returns success, then the result or a
 * cancellation.
 */
package com.norsanor.sawtech.modules.login;

public interface OnLogin {

    boolean  doInBackground();
    void onPostExecute(boolean success);
    void onCancelled();
}
