// Stand-in for SmartRefreshLayout 1.x's RefreshState (com.scwang.smartrefresh), which the registry
// does not serve (its served 2.x has another package): only the type, which a listener copy in
// unnamed/ names (README: Stand-ins).
package com.scwang.smartrefresh.layout.constant;

/**
 * No constants here, unlike the real enum of refresh states.
 */
public enum RefreshState {
}
