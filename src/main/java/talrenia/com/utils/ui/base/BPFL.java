/*
 * Adds loading and error overlays to a BPF presenter. The constructor finds a content container by
 * id inside rootView and creates a loading view and an error view over the same rootView. The show
 * methods keep the container hidden while an overlay is shown and switch the other overlay off, so
 * at most one of the three is visible.
 */
package talrenia.com.utils.ui.base;

import android.app.Activity;
import android.view.View;

import talrenia.com.utils.ui.view.error.ErrorViewF;
import talrenia.com.utils.ui.view.error.OnRetry;
import talrenia.com.utils.ui.view.loading.LoadingViewF;

public abstract class BPFL extends BPF {
    private LoadingViewF loadingViewF;
    private ErrorViewF errorView;
    private View container;


    public BPFL(Activity activity, View rootView, int container_id) {
        super(activity, rootView);
        // Looked up inside rootView, so the id must belong to that tree.
        container = bind(container_id);
        loadingViewF = LoadingViewF.getInstance(activity, rootView);
        errorView = ErrorViewF.getInstance(activity, rootView);

    }

    public void showErrorView(boolean isView) {
        errorView.view(isView);
        // Hides a running loading overlay. For example, showLoadingView(true) followed by
        // showErrorView(true) leaves only the error view visible with the container gone.
        if (loadingViewF.isView()) loadingViewF.view(false);
        if (isView) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
    }

    public void showLoadingView(boolean isView) {
        loadingViewF.view(isView);
        if (isView) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
        // Any load, started or finished, also clears a shown error. For example,
        // showLoadingView(false) after an error shows the container alone.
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
