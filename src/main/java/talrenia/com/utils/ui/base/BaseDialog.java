/*
 * Base for dialogs built from a layout resource. The constructor removes the title bar, sets the
 * content and cancel behaviour, and applies a transparent window, either wrapped or full screen.
 * It then calls the subclass's ini, where views are found and clicks wired through
 * View.OnClickListener.
 */
package talrenia.com.utils.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    public BaseDialog(Context context, int resourceID, boolean fullscreen, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Content must be set before ini runs, because ini looks views up in it.
        setContentView(resourceID);
        setCanceledOnTouchOutside(cancelable);
        // One flag controls both back-key cancelling and cancelling by a touch outside the dialog.
        setCancelable(cancelable);
        if (!fullscreen) {
            setWindowAttributesNormal();
        } else
            setWindowAttributes();

        // Runs inside this constructor, before the subclass's field initializers. A field with an
        // initializer that is assigned in ini is set again to that initializer's value.
        ini();

    }


    private void setWindowAttributesNormal() {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    public void setWindowAttributes() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Copies the current attributes first, so only width and height change and the other
        // window settings are kept.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);


    }

    protected abstract void ini();


    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
    }

}
