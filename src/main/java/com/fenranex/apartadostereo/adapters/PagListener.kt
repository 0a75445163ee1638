/*
 * Scroll listener base that calls loadMoreItems when an upward scroll reaches the top row, as long
 * as the subclass reports no load running and more pages left.
 */
package com.fenranex.apartadostereo.adapters

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the older page when the user scrolls up to the first item.
 */
abstract class PagListener(private val manager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    abstract fun isLoading(): Boolean
    abstract fun isLastPage(): Boolean
    abstract fun loadMoreItems()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // dy < 0 limits this to upward movement. isLoading must turn true as soon as a load
        // starts, or further scroll events with the top row visible call loadMoreItems again.
        if (dy < 0 && manager.findFirstVisibleItemPosition() == 0 && !isLoading() && !isLastPage()) {
            loadMoreItems()
        }
    }
}
