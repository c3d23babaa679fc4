/*
 * Narrows BasePresenter to one view tree held in rootView, such as a fragment's layout. click(int)
 * and bind search rootView instead of the activity, while strings still come from the activity.
 */
package com.norsanor.sawtech.utils.base;

import android.app.Activity;
import android.view.View;

public abstract class BasePresenterFragment extends BasePresenter
{
    protected View rootView;

    public BasePresenterFragment(Activity activity ,View rootView)
    {
        super(activity);
        this.rootView = rootView;
    }

    @Override
    protected void click(int id)
    {
        // Only the int overload is redirected; click(View) is inherited and works on any view
        // passed in.
        rootView.findViewById(id).setOnClickListener(this);
    }

    @Override
    protected String getString(int id)
    {
        return activity.getString(id);
    }

    @Override
    protected  <T extends View> T bind(int id) {
        return rootView.findViewById(id);
    }

    public View getRootView() {
        return rootView;
    }
}
