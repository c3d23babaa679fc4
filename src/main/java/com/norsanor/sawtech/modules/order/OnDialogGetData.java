/*
 * Callback through which a dialog reports confirmed input as a list, or cancellation.
 */
package com.norsanor.sawtech.modules.order;

import java.util.ArrayList;

public interface OnDialogGetData {
    void onDialogConfirmed(ArrayList array);
    void onDialogCanceled();
}
