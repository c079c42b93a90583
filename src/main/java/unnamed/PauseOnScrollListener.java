/*
 * Pauses and resumes an image loader as an Android list's scroll state changes, then passes every
 * callback on to an optional wrapped listener. Touch scrolling and flinging each pause the loader
 * only when their own flag is set. Any state not listed leaves the loader untouched.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

public class PauseOnScrollListener implements AbsListView.OnScrollListener {
    public com.nostra13.universalimageloader.core.ImageLoader imageLoader;

    public final boolean pauseOnScroll;
    public final boolean pauseOnFling;

    public final AbsListView.OnScrollListener wrappedListener;

    /**
     * Without a custom listener, callbacks are handled by the loader logic alone.
     */
    public PauseOnScrollListener(com.nostra13.universalimageloader.core.ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        this(imageLoader, pauseOnScroll, pauseOnFling, null);
    }

    public PauseOnScrollListener(com.nostra13.universalimageloader.core.ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling, AbsListView.OnScrollListener customListener) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        wrappedListener = customListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // The idle state always calls resume, whatever the two flags are.
            case OnScrollListener.SCROLL_STATE_IDLE:
                imageLoader.resume();
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnScroll) {
                    imageLoader.pause();
                }
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    imageLoader.pause();
                }
                break;
        }
        // The wrapped listener is called after the loader has been paused or resumed, and it
        // receives the same view and state.
        if (wrappedListener != null) {
            wrappedListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll position updates never affect the loader; they are only forwarded when a wrapped
        // listener exists.
        if (wrappedListener != null) {
            wrappedListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
