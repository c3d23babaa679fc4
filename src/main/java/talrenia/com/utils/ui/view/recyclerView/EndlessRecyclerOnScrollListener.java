package talrenia.com.utils.ui.view.recyclerView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private int previousTotal = 20; // The total number of items in the dataset after the last load
    private boolean loading; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 2; // The minimum amount of items to have below your current scroll position before loading more.
    private int lastVisibleItem, totalItemCount;

    /**
     * Starts at 1, so the first onLoadMore call receives page 2; reset leaves this counter
     * unchanged.
     */
    private int current_page = 1;

    private LinearLayoutManager mLinearLayoutManager;

    private OnLoadMoreListener onLoadMoreListener;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager , OnLoadMoreListener onLoadMoreListener) {
        this.mLinearLayoutManager = linearLayoutManager;
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        totalItemCount = mLinearLayoutManager.getItemCount();
        lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

        // Example: 20 items with position 18 last visible gives 20 <= 18 + 2, so the next page is
        // requested.
        if (!loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
            // End has been reached
            if (onLoadMoreListener != null) {
                current_page++;
                onLoadMoreListener.onLoadMore(current_page);
            }
            // Set even when no listener exists; no further request fires until setLoaded or reset
            // clears it.
            loading = true;
        }
    }

    public void setLoaded(){
        loading = false;
    }

    public void reset(int totalItemCount , boolean loading){
        this.previousTotal = totalItemCount;
        this.loading = loading;
    }

}
