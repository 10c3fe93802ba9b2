/*
 * Callback with one method, onLoadMore, taking and returning nothing.
 */
package com.example.util;

public interface OnLoadMoreListener {
    void onLoadMore();
}
