package com.norsanor.sawtech.utils.api.base;

/**
 * The app's name for talrenia's BaseResponseData.
 */
public class BaseResponseData<T> extends talrenia.com.utils.api.base.BaseResponseData<T> {
}
