package com.torrerix.wdtzs.ui.common;

import androidx.compose.runtime.internal.StabilityInferred;

import com.torrerix.wdtzs.R;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Process-wide pending tab switch, held in unsynchronized statics; write and read on one thread.
 */
@StabilityInferred(parameters = 0)
public final class WdtzsTabRequest {
    public static final int $stable = 8;
    /**
     * Defaults to false, so an untouched request means no tab and no universal mix.
     */
    private static boolean openMixUniversal;

    @Nullable
    private static Integer tabId;

    @NotNull
    public static final WdtzsTabRequest INSTANCE = new WdtzsTabRequest();

    private WdtzsTabRequest() {
    }

    @Nullable
    public final Integer getTabId() {
        return tabId;
    }

    public final void setTabId(@Nullable Integer tabId) {
        WdtzsTabRequest.tabId = tabId;
    }

    public final boolean getOpenMixUniversal() {
        return openMixUniversal;
    }

    public final void setOpenMixUniversal(boolean openMixUniversal) {
        WdtzsTabRequest.openMixUniversal = openMixUniversal;
    }

    /**
     * Sets both fields together; setting only the tab id leaves the universal flag at whatever it
     * was.
     */
    public final void requestMixTab() {
        tabId = Integer.valueOf(R.id.nav_wdtzs_mix);
        openMixUniversal = true;
    }

    /** Returns the pending request and clears it. */
    @NotNull
    public final Pair<Integer, Boolean> consume() {
        // Both are read before clearing, so a request is delivered once; a second call yields null
        // and false.
        Integer requestedTabId = tabId;
        boolean requestedMixUniversal = openMixUniversal;
        tabId = null;
        openMixUniversal = false;
        return new Pair<>(requestedTabId, Boolean.valueOf(requestedMixUniversal));
    }
}
