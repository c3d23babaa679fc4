package com.norsanor.sawtech.utils.api.base;

/**
 * The app's name for talrenia's BaseResponse.
 */
public class BaseResponse extends talrenia.com.utils.api.base.BaseResponse {
}
