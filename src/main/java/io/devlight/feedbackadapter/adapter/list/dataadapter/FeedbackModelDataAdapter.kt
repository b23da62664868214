/*
 * Reads each shown field of one item from any Model type through the adapter; nullable getters
 * mark values an item may lack.
 */
package io.devlight.feedbackadapter.adapter.list.dataadapter

interface FeedbackModelDataAdapter<Model> {
    fun getId(data: Model): Long
    fun getDateFormatted(data: Model): CharSequence
    fun getRating(data: Model): Float
    fun getMessage(data: Model): String?
    fun getAuthorName(data: Model): String?
    fun getResponseName(data: Model): String
    fun getIsRecommends(data: Model): Boolean
    fun getResponseMessage(data: Model): String?
    fun getResponseDateFormatted(data: Model): CharSequence
}
