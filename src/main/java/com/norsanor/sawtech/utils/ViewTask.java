/*
 * Runs an OnView's work as an AsyncTask. onPreExecute and onTaskCompleted run on the main thread,
 * and doInBackground runs on a worker thread. The list returned by the background step is passed
 * unchanged to onTaskCompleted.
 */
package com.norsanor.sawtech.utils;

import android.os.AsyncTask;

import java.util.List;

public class ViewTask extends AsyncTask<Void, Void, List> {
	OnView onView;

	public ViewTask(OnView onView) {
		this.onView = onView;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		onView.onPreExecute();
	}

	@Override
	protected List<Class> doInBackground(Void... voids) {
		return onView.doInBackground();
	}

	@Override
	protected void onPostExecute(List o) {
		super.onPostExecute(o);
		onView.onTaskCompleted(o);
	}
}
