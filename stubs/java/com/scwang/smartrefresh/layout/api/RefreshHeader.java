// Stand-in for SmartRefreshLayout 1.x's RefreshHeader (com.scwang.smartrefresh; not served): only the
// type, which the listener copy unnamed/EmptyRefreshListener names (README: Stand-ins).
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here, while the real interface declares header methods.
 */
public interface RefreshHeader {
}
