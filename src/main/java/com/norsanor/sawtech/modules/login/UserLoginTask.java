/*
 * Adapts AsyncTask to an OnLogin callback: the background boolean goes to onPostExecute, or
 * onCancelled is called when the task is cancelled.
 */
package com.norsanor.sawtech.modules.login;

import android.os.AsyncTask;

public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

    OnLogin onLogin;

    UserLoginTask(OnLogin onLogin) {
        this.onLogin = onLogin;
    }



    @Override
    protected Boolean doInBackground(Void... params) {


        return onLogin.doInBackground();
    }

    @Override
    protected void onPostExecute(final Boolean success) {

        onLogin.onPostExecute(success);
    }

    @Override
    protected void onCancelled() {

        onLogin.onCancelled();
    }
}
