/*
 * Called when the retry button of an error panel is clicked.
 */
package talrenia.com.utils.ui.view.error;

public interface OnRetry
{
    void onRetry();
}
