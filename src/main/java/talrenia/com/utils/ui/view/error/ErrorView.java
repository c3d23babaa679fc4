/*
 * Presents an error panel in the activity layout, with its message text and a retry button. It
 * shows or hides the panel, records that state in isView, sets the message, and forwards retry
 * clicks to an OnRetry callback. The panel's views are looked up once, at construction.
 */
package talrenia.com.utils.ui.view.error;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import talrenia.com.utils.R;
import talrenia.com.utils.ui.base.BasePresenter;

public class ErrorView extends BasePresenter {
    private View error_view;
    private Button btn_tryAgain;
    private TextView txt_error_msg;

    private boolean isView;

    public boolean isView() {
        return isView;
    }


    private OnRetry onRetry;


    public static ErrorView getInstance(Activity activity) {

        // Each call builds a new instance and looks the views up again.
        return new ErrorView(activity);
    }

    private ErrorView(Activity activity) {
        super(activity);
        // Views are bound here, so setOnRetry and view work right after getInstance.
        ini();
    }


    public void setOnRetry(OnRetry onRetry) {
        // A non-null callback replaces the stored one and shows the button. Null only hides the
        // button and leaves any earlier callback stored.
        if (onRetry != null) {
            this.onRetry = onRetry;
            btn_tryAgain.setVisibility(View.VISIBLE);
        } else
            btn_tryAgain.setVisibility(View.GONE);


    }

    @Override
    protected void ini() {
        error_view = bind(R.id.error_view);
        txt_error_msg = bind(R.id.txt_error_msg);
        btn_tryAgain = bind(R.id.btn_tryAgain);
        click(btn_tryAgain);
    }

    @Override
    public void reset() {

    }


    public void view(boolean isView) {
        // The flag is what the loading presenters read to decide whether to hide this panel.
        this.isView = isView;
        if (isView) {
            error_view.setVisibility(View.VISIBLE);
        } else
            error_view.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        // Clicks before any callback is set do nothing.
        if (onRetry != null)
            onRetry.onRetry();

    }

    public void setErrorMsg(String errorMsg) {
        // Null keeps the text already shown.
        if (errorMsg != null)
            txt_error_msg.setText(errorMsg);

    }
}
