/*
 * Shows or hides the view bound from R.id.loadingView under a given root view, and keeps the last
 * requested state in isView.
 */
package talrenia.com.utils.ui.view.loading;

import android.app.Activity;
import android.view.View;

import talrenia.com.utils.R;
import talrenia.com.utils.ui.base.BPF;

public class LoadingViewF extends BPF {

    private boolean isView;
    private View lin_loadingView;

    public boolean isView() {
        return isView;
    }

    /**
     * Each call makes a new instance that binds the view again, so the caller keeps the returned
     * object to toggle it.
     */
    public static LoadingViewF getInstance(Activity activity , View root) {
        return new LoadingViewF(activity , root);
    }

    private LoadingViewF(Activity activity , View root) {
        super(activity , root);
        ini();
    }

    public void view(boolean view){
        isView = view;
        // The flag is set before the visibility changes, and false gives GONE, so the view takes
        // no layout space.
        if(view)lin_loadingView.setVisibility(View.VISIBLE);
        else lin_loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void ini() {
        lin_loadingView = bind(R.id.loadingView);
    }

    @Override
    public void reset() {

    }

    @Override
    public void onClick(View v) {

    }

}
