/*
 * Runs an OnTask through AsyncTask. onPreExecute and onTaskCompleted run on the UI thread and
 * doInBackground on a worker thread, and the ApiResult it returns is passed unchanged to
 * onTaskCompleted.
 */
package com.norsanor.sawtech.modules.login;

import android.os.AsyncTask;

import com.norsanor.sawtech.modules.API.utiles.ApiResult;
import com.norsanor.sawtech.modules.base.OnTask;

public class RequestTask extends AsyncTask<Void, Void, ApiResult> {

    /**
     * Must be non-null, because every lifecycle step calls it.
     */
    OnTask onTask;

    public RequestTask(OnTask onTask) {
        this.onTask = onTask;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        onTask.onPreExecute();

    }

    @Override
    protected ApiResult doInBackground(Void... params) {
        return onTask.doInBackground();

    }

    @Override
    protected void onPostExecute(ApiResult apiResult) {
        super.onPostExecute(apiResult);

        onTask.onTaskCompleted(apiResult);

    }
}
