package com.peldatix.chat.utils.qb

/**
 * Told when the chat list reaches its oldest loaded message, so the next history page can be loaded.
 */
interface PaginationHistoryListener {
    fun downloadMore()
}
