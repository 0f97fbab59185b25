package my.collection.music;

import android.widget.AbsListView;

/**
 * Requests the next page once the last visible row is within visibleThreshold of the end. For
 * example, with 20 items, first visible 10 and 6 visible, 10+6+5=21 >= 20, so a page is requested.
 * loading starts true, so nothing is asked for until the list first grows.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    // The current offset index of data you have loaded
    private int currentPage = 0;
    // The total number of items in the data set after the last load
    private int previousTotal = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // Sets the starting page index
    private int initialPage = 0;

    public EndlessScrollListener() {



    }

    // Defines the process for actually loading more data based on page
    // Returns true if more data is being loaded; returns false if there is no more data to load.
    public abstract boolean loadMore(int page, int totalItemsCount);

    // A failed page ends the loading state, so the next scroll asks for it again.
    public void loadFailed() {
        loading = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // If the total item count has dropped below the previous one, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotal) {
            // After a shrink, paging restarts from initialPage. A list emptied to 0 waits for data
            // again.
            this.currentPage = this.initialPage;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        // If it's still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
            // currentPage counts completed loads. After page 1 arrives it is 1, so the next
            // request is page 2.
            currentPage++;
        }

        // If it isn't currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute loadMore to fetch the data.
        if (!loading && (firstVisibleItem + visibleItemCount + visibleThreshold) >= totalItemCount) {
            // If loadMore returns false, loading stays false and the check repeats on the next
            // scroll event.
            loading = loadMore(currentPage + 1, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Don't take any action on changed
    }

}
