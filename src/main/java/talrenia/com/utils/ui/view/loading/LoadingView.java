/*
 * Shows or hides the view bound from R.id.loadingView through the activity, and keeps the last
 * requested state in a flag.
 */
package talrenia.com.utils.ui.view.loading;

import android.app.Activity;
import android.view.View;

import talrenia.com.utils.R;
import talrenia.com.utils.ui.base.BasePresenter;

public class LoadingView extends BasePresenter{

    private boolean isView;
    private View lin_loadingView;

    public boolean isView() {
        return isView;
    }

    /**
     * Each call builds a new instance and binds the view again, so the caller keeps the returned
     * object to toggle it.
     */
    public static LoadingView getInstance(Activity activity) {
        return new LoadingView(activity);
    }

    private LoadingView(Activity activity) {
        super(activity);
        ini();
    }

    public void view(boolean view){
        isView = view;
        // Hiding uses GONE, not INVISIBLE, so the hidden view takes no layout space.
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
