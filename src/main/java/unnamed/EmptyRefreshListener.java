/*
 * No-op implementation of SmartRefreshLayout's OnMultiPurposeListener: each of its eleven
 * callbacks for header and footer movement, release, animation start and finish, state changes,
 * refresh and load-more has an empty body. A subclass overrides only the callbacks it needs and
 * inherits do-nothing behaviour for the rest.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

/**
 * 空实现接口
 */
public class EmptyRefreshListener implements OnMultiPurposeListener {
    @Override
    public void onHeaderMoving(RefreshHeader refreshHeader, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderReleased(RefreshHeader refreshHeader, int offset, int extendHeight) {

    }

    @Override
    public void onFooterReleased(RefreshFooter refreshFooter, int offset, int headerHeight) {

    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader refreshHeader, int offset, int headerHeight) {

    }

    @Override
    public void onFooterMoving(RefreshFooter refreshFooter, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

    }

    /**
     * Receives each layout state transition as the old and new RefreshState, both marked non-null.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void onFooterFinish(RefreshFooter refreshFooter, boolean success) {

    }

    /**
     * Subclasses override this to react when the layout starts a pull-down refresh; the empty body
     * here does nothing in response.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onHeaderFinish(RefreshHeader refreshHeader, boolean success) {

    }

    @Override
    public void onFooterStartAnimator(RefreshFooter refreshFooter, int offset, int footerHeight) {

    }

    /**
     * Like onRefresh, left empty so a subclass can react to load-more only when it needs to.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }
}
