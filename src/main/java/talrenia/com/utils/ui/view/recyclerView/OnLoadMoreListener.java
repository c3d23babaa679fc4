/*
 * Callback that receives the number of the next page to load.
 */
package talrenia.com.utils.ui.view.recyclerView;

public interface OnLoadMoreListener {

    public void onLoadMore(int page);

}
