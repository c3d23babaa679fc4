/*
 * Base for presenters that drive an activity's views. Subclasses find views through the held
 * activity, register this object as the click listener, and implement ini for setup and reset for
 * clearing state.
 */
package com.norsanor.sawtech.utils.base;

import android.app.Activity;
import android.view.View;

public abstract class BasePresenter implements View.OnClickListener
{
    protected Activity activity;

    public BasePresenter(Activity activity)
    {
        this.activity = activity;
    }

    protected void click(int id)
    {
        // Looks the id up in the activity's current layout, so the layout must be set before this
        // is called.
        activity.findViewById(id).setOnClickListener(this);
    }

    protected void click(View v)
    {
        if(v != null)
            v.setOnClickListener(this);
    }

    protected String getString(int id)
    {
        return activity.getString(id);
    }

    protected <T extends View> T bind(int id)
    {
        return activity.findViewById(id);
    }

    protected abstract void ini();

    public abstract void reset();

}
