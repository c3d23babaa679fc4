/*
 * Base for dialogs that build themselves in their constructor. The dialog cannot be cancelled by
 * back or an outside tap and has no title. It inflates the given layout and can stretch the window
 * to the full screen. It stores a data callback and lets the subclass wire its views in ini(),
 * then shows itself. Subclasses also supply onClick for their buttons.
 */
package com.norsanor.sawtech.modules.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.norsanor.sawtech.modules.order.OnDialogGetData;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    private OnDialogGetData onDialogGetData;

    public BaseDialog(@NonNull Context context, int layout, boolean fullWindow, OnDialogGetData onDialogGetData) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The no-title feature must be requested before setContentView adds content, or Android
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        if (fullWindow) setWindowAttributes();
        // The callback is stored before ini() so subclasses can reach it through
        // getOnDialogGetData() there. ini() runs inside this constructor, so a subclass's own
        // field initializers have not run yet when it executes.
        this.onDialogGetData = onDialogGetData;
        ini();
        show();
    }

    protected abstract void ini();


    /**
     * Copies the current window attributes first, so only width and height change to match the
     * parent, on a transparent background.
     */
    public void setWindowAttributes() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = this.getWindow();
        window.clearFlags(1000);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        params.copyFrom(window.getAttributes());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public OnDialogGetData getOnDialogGetData() {
        return onDialogGetData;
    }
}
