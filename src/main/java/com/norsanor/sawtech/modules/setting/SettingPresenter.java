/*
 * Holds a package-level Activity field and declares no behaviour of its own.
 */
package com.norsanor.sawtech.modules.setting;

import android.app.Activity;

public class SettingPresenter {
    Activity activity;
}
