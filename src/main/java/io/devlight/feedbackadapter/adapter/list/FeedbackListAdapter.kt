/*
 * Binds a list of models of any type to feedback rows, reading every field through
 * FeedbackModelDataAdapter, so the adapter never inspects the model itself. Each row stores its
 * item in the root view's tag and routes clicks to the adapter. onClick reads that tag back and
 * passes the item to the optional listener. When the adapter is attached to a RecyclerView, it
 * adds a top-spacing decoration. A per-list map tracks that decoration so it can be removed again
 * on reattach or detach.
 */
package io.devlight.feedbackadapter.adapter.list

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.databinding.LayoutFeedbackBodyComponentBinding
import io.devlight.core.platform.databinding.LayoutFeedbackHeaderComponentBinding
import io.devlight.core.platform.extension.getColorCompat
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.toolbox.itemdecorator.SpaceItemDecoration
import io.devlight.feedbackadapter.R
import io.devlight.feedbackadapter.adapter.list.dataadapter.FeedbackModelDataAdapter
import io.devlight.feedbackadapter.databinding.ItemFeedbackBinding
import java.util.ArrayList
import kotlin.math.roundToInt

open class FeedbackListAdapter<Model>(
    private val dataAdapter: FeedbackModelDataAdapter<Model>,
) : SimpleBaseViewBindingAdapter<Model, ItemFeedbackBinding>(ArrayList()), View.OnClickListener {

    var onFeedbackItemClickListener: OnFeedbackItemClickListener<Model>? = null

    /**
     * Keyed by RecyclerView because one adapter can be attached to several lists, and each list
     * keeps its own decoration. An entry is removed on detach.
     */
    private val spaceDecorations = mutableMapOf<RecyclerView, RecyclerView.ItemDecoration>()

    override fun onCreateDefViewBindingHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewBindingHolder<ItemFeedbackBinding> {
        return BaseViewBindingHolder(
            viewBinding = ItemFeedbackBinding.inflate(mLayoutInflater, parent, false)
        )
    }

    override fun convert(
        helper: BaseViewBindingHolder<ItemFeedbackBinding>,
        item: Model,
    ) {
        with(helper.viewBinding) {
            // The tag lets the single shared click listener, which is this adapter, find out which
            // model was clicked. It is set on every bind because holders are recycled across
            // items.
            root.tag = item
            root.setOnClickListener(this@FeedbackListAdapter)

            // Both component bindings look up their views inside the same row root, so header and
            // body fields are reached from one inflated item.
            val headerShard = LayoutFeedbackHeaderComponentBinding.bind(root)
            val bodyShard = LayoutFeedbackBodyComponentBinding.bind(root)

            with(headerShard) {
                txtLayoutFeedbackAuthorName.text = dataAdapter.getAuthorName(item)
                rbLayoutFeedbackRating.rating = dataAdapter.getRating(item)
                txtLayoutFeedbackDate.text = dataAdapter.getDateFormatted(item)
            }

            with(bodyShard) {
                // The message is limited to four lines and cut with a trailing ellipsis when
                // longer.
                txtLayoutFeedbackMessage.setTextOrGone(getNonNull(dataAdapter.getMessage(item)))
                txtLayoutFeedbackMessage.maxLines = 4
                txtLayoutFeedbackMessage.ellipsize = TextUtils.TruncateAt.END
            }

            with(headerShard) {
                // Any value for which isTrue is false takes the not-recommended branch. Both
                // branches set the text, the color and the icon, so a recycled row never keeps the
                // previous item's state.
                if (dataAdapter.getIsRecommends(item).isTrue()) {
                    val recommendColor =
                        mContext.getColorCompat(R.color.accent_tertiary)
                    txtLayoutFeedbackRecommend.text = mContext.resources.getString(
                        R.string.feedback_recommend
                    )
                    txtLayoutFeedbackRecommend.setTextColor(recommendColor)

                    imgLayoutFeedbackRecommend.setImageResource(R.drawable.ic_like)
                    imgLayoutFeedbackRecommend.setColorFilter(recommendColor)
                } else {
                    val notRecommendColor =
                        mContext.getColorCompat(R.color.txt_error)
                    txtLayoutFeedbackRecommend.text = mContext.resources.getString(
                        R.string.feedback_not_recommend
                    )
                    txtLayoutFeedbackRecommend.setTextColor(notRecommendColor)

                    imgLayoutFeedbackRecommend.setColorFilter(notRecommendColor)
                    imgLayoutFeedbackRecommend.setImageResource(R.drawable.ic_dislike)
                }
            }

            with(bodyShard) {
                val responseMessage = dataAdapter.getResponseMessage(item)

                // A null or empty response hides the whole response group. Visibility is set in
                // both branches because a recycled row may have been visible or hidden for the
                // previous item.
                if (responseMessage.isNullOrEmpty()) {
                    vgLayoutFeedbackResponse.visibility = View.GONE
                } else {
                    vgLayoutFeedbackResponse.visibility = View.VISIBLE

                    txtLayoutFeedbackResponseName.text = getNonNull(
                        dataAdapter.getResponseName(item)
                    )
                    txtLayoutFeedbackResponseDate.text = dataAdapter.getResponseDateFormatted(item)
                    txtLayoutFeedbackResponseMessage.text = responseMessage
                    txtLayoutFeedbackResponseMessage.maxLines = 4
                    txtLayoutFeedbackResponseMessage.ellipsize = TextUtils.TruncateAt.END

                }
            }
        }
    }

    /**
     * Reads back the item stored in the tag during convert. If no listener is set, the click has
     * no effect.
     */
    override fun onClick(v: View?) {
        @Suppress("UNCHECKED_CAST")
        val feedbackModel = v?.tag as Model
        onFeedbackItemClickListener?.onFeedbackItemClick(feedbackModel)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // getDimension returns pixels as a float, rounded to whole pixels here (42.5 becomes 43).
        // Each attach replaces the top-spacing decoration this adapter added to that list.
        val spaceTop = recyclerView.context.resources.getDimension(R.dimen.offset_32).roundToInt()
        // Removing this adapter's earlier decoration first stops a second attach to the same list
        // from stacking the spacing twice.
        spaceDecorations.remove(recyclerView)?.let { recyclerView.removeItemDecoration(it) }
        val decoration = SpaceItemDecoration(firstItemStartSpace = spaceTop, regularItemStartSpace = spaceTop)
        recyclerView.addItemDecoration(decoration)
        spaceDecorations[recyclerView] = decoration
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Removes the spacing this adapter added, so it does not stay on the list after the
        // adapter is detached.
        spaceDecorations.remove(recyclerView)?.let { recyclerView.removeItemDecoration(it) }
    }

    /**
     * Receives the model of the row the user tapped.
     */
    interface OnFeedbackItemClickListener<Model> {
        fun onFeedbackItemClick(feedbackModel: Model)
    }
}
