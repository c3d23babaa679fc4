/*
 * Base for presenters scoped to a view tree such as a fragment's layout. bind and click(int)
 * search rootView, and getString goes through the activity. Subclasses supply ini for setup and
 * reset for clearing state.
 */
package talrenia.com.utils.ui.base;

import android.app.Activity;
import android.view.View;

public abstract class BPF implements View.OnClickListener {
    protected View rootView;
    protected Activity activity;

    public BPF(Activity activity, View rootView) {
        this.rootView = rootView;
        this.activity = activity;
    }

    protected void click(int id) {
        rootView.findViewById(id).setOnClickListener(this);
    }

    protected void click(View v) {
        // Null is ignored, so a view straight from bind can be passed without a check.
        if (v != null)
            v.setOnClickListener(this);
    }

    protected String getString(int id) {
        return activity.getString(id);
    }

    protected <T extends View> T bind(int id) {
        return rootView.findViewById(id);
    }


    protected abstract void ini();

    public abstract void reset();
}
