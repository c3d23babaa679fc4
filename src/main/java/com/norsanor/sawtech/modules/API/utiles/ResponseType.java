/*
 * Tags for ApiResult. Error is the only value with no matching is* check there.
 */
package com.norsanor.sawtech.modules.API.utiles;

public enum ResponseType {
    Succeed,
    empty,
    Error,
    Saved
}
