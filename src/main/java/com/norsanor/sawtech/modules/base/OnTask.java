/*
 * Task contract: prepare, produce an ApiResult in doInBackground, then receive it in
 * onTaskCompleted.
 */
package com.norsanor.sawtech.modules.base;

import com.norsanor.sawtech.modules.API.utiles.ApiResult;

public interface OnTask {

    void onPreExecute();

    ApiResult doInBackground();

    void onTaskCompleted(ApiResult apiResult);

}
