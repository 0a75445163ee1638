/*
 * Drives paging of the chat list from MainActivity state. The base PagListener asks isLastPage and
 * isLoading, and loadMoreItems requests older chats.
 */
package com.fenranex.apartadostereo.activities

import androidx.recyclerview.widget.LinearLayoutManager
import com.fenranex.apartadostereo.adapters.PagListener

class ChatPagListener(manager: LinearLayoutManager, private val activity: MainActivity) :
    PagListener(manager) {

    override fun loadMoreItems() {
        // Needs a non-empty adapter because its first document anchors the request. isLoading and
        // isFirst are set before getsChats is called.
        if (activity.adapter != null && activity.adapter!!.itemCount > 0) {
            activity.isLoading = true
            activity.isFirst = false
            activity.getsChats(false, activity.adapter!!.getFirstDoc())
        }
    }

    override fun isLastPage(): Boolean {
        return activity.isLastPage
    }

    override fun isLoading(): Boolean {
        return activity.isLoading
    }
}
