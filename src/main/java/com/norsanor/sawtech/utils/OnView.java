/*
 * Declares the callbacks ViewTask forwards its AsyncTask stages to, in order.
 */
package com.norsanor.sawtech.utils;

import java.util.List;

public interface OnView {
	void onPreExecute();
	List doInBackground();
	void onTaskCompleted(List list);
}
