/*
 * Adds loading and error overlays to an activity presenter. The constructor finds the content
 * container by id and creates a loading view and an error view on the same activity. The show
 * methods hide the container while an overlay is shown and turn the other overlay off, so at most
 * one of the three is visible.
 */
package talrenia.com.utils.ui.base;

import android.app.Activity;
import android.view.View;

import talrenia.com.utils.ui.view.error.ErrorView;
import talrenia.com.utils.ui.view.error.OnRetry;
import talrenia.com.utils.ui.view.loading.LoadingView;

public abstract class BasePresenterLoading extends BasePresenter {
    private LoadingView loadingView;
    private ErrorView errorView;
    private View container;



    public BasePresenterLoading(Activity activity, int container_id) {
        super(activity);
        // Found through the activity, so its layout must already be set when this constructor
        // runs.
        container = bind(container_id);
        loadingView = LoadingView.getInstance(activity);
        errorView = ErrorView.getInstance(activity);

    }

    public void showErrorView(boolean isView) {
        errorView.view(isView);
        // Hides a running loading overlay. For example, loading then failing leaves only the error
        // view shown and the container gone.
        if (loadingView.isView()) loadingView.view(false);
        if (isView) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }




    }

    public void showLoadingView(boolean isView) {
        loadingView.view(isView);
        if (isView) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
        // Starting or ending a load also clears a shown error, so showLoadingView(true) after an
        // error shows just the loading view.
        if (errorView.isView())
            errorView.view(false);
    }


    public void setOnRetry(OnRetry onRetry) {

        errorView.setOnRetry(onRetry);
    }

    public void setErrorMsg(String msg) {
        errorView.setErrorMsg(msg);
    }
}
