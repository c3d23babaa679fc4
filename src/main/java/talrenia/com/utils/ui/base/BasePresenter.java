/*
 * Base for presenters attached to an activity. click(int), bind and getString all go through the
 * activity field, and subclasses implement ini for setup and reset for clearing state.
 */
package talrenia.com.utils.ui.base;

import android.app.Activity;
import android.view.View;

public abstract class BasePresenter implements View.OnClickListener {
    protected Activity activity;
    protected View rootView;

    public BasePresenter(View rootView) {
        // Sets only rootView and leaves activity unassigned; only subclasses read rootView.
        this.rootView = rootView;
    }


    public BasePresenter(Activity activity) {
        this.activity = activity;
    }

    protected void click(int id) {
        activity.findViewById(id).setOnClickListener(this);
    }

    protected void click(View v) {
        // Null is ignored, so a view straight from bind needs no check.
        if (v != null)
            v.setOnClickListener(this);
    }

    protected String getString(int id) {
        return activity.getString(id);
    }

    protected <T extends View> T bind(int id) {
        return activity.findViewById(id);
    }


    protected abstract void ini();

    public abstract void reset();
}
