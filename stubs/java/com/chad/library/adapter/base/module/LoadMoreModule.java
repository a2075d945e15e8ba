/*
 * Stand-in: BaseRecyclerViewAdapterHelper's LoadMoreModule (com.chad.library, not served). The
 * PathSelector AAR's adapters declare it but never load more, so it stays a marker interface.
 */
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}
