/*
 * Callback for an operation that yields a JSON object on success or reports failure without
 * details.
 */
package com.norsanor.sawtech.modules.base;

import org.json.JSONObject;

public interface OnCheckData {

    void onSuccess(JSONObject json);

    void onError();
}
