/*
 * Binds doctor feedback models into list rows and sends row taps to an optional listener. Each
 * bind stores the model in the row's root tag, and the adapter's single onClick reads it back from
 * there. The recommendation label and icon are colored by isRecommends, and the whole block is
 * hidden when that value is null. Attaching to a RecyclerView adds a spacing decoration before the
 * first item.
 */
package io.devlight.maintab.doctor.doctordetail.feedback.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.extension.nonNull
import io.devlight.core.common.extension.toStringFormat
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.extension.getColorCompat
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.toolbox.itemdecorator.SpaceItemDecoration
import io.devlight.feedbackadapter.R
import io.devlight.maintab.databinding.ItemConsultationFeedbackBinding
import io.devlight.model.doctor.feedback.response.DoctorFeedbackModel
import kotlin.math.roundToInt

internal class FeedbackConsultationListAdapter
    : SimpleBaseViewBindingAdapter<DoctorFeedbackModel, ItemConsultationFeedbackBinding>(ArrayList()),
        View.OnClickListener {

    // Taps are dropped while this is null; assign it before the user can click a row.
    var onFeedbackItemClickListener: OnFeedbackItemClickListener<DoctorFeedbackModel>? = null

    override fun onCreateDefViewBindingHolder(
            parent: ViewGroup,
            viewType: Int
    ): BaseViewBindingHolder<ItemConsultationFeedbackBinding> {
        return BaseViewBindingHolder<ItemConsultationFeedbackBinding>(
                ItemConsultationFeedbackBinding.inflate(mLayoutInflater, parent, false)
        )
    }

    override fun convert(
            helper: BaseViewBindingHolder<ItemConsultationFeedbackBinding>,
            item: DoctorFeedbackModel
    ) = with(helper) {
        // The tag has to be reset on every bind because holders are recycled; onClick depends on
        // it to find the row's current model.
        viewBinding.root.tag = item
        // All rows share the adapter as their one click listener, so no listener object is created
        // per bind.
        viewBinding.root.setOnClickListener(this@FeedbackConsultationListAdapter)
        viewBinding.txtLayoutFeedbackAuthorName.text = item.authorName
        viewBinding.rbLayoutFeedbackRating.rating = item.rating.toFloat()
        viewBinding.txtLayoutFeedbackDate.text = item.date.toStringFormat("dd.MM.yyyy HH:mm")
        viewBinding.txtLayoutFeedbackMessage.apply {
            setTextOrGone(item.message.nonNull)
            // The message is capped at four lines and ends with an ellipsis when it is longer.
            maxLines = 4
            ellipsize = TextUtils.TruncateAt.END
        }

        // Both branches set text, color and icon, so a recycled row never keeps the look of a
        // previous item.
        if (item.isRecommends.isTrue()) {
            val txtColor = mContext.getColorCompat(R.color.accent_tertiary)

            viewBinding.txtLayoutFeedbackRecommend.let {
                it.text = mContext.resources.getString(R.string.feedback_recommend)
                it.setTextColor(txtColor)
            }

            viewBinding.imgLayoutFeedbackRecommend.apply {
                setImageResource(R.drawable.ic_like)
                setColorFilter(txtColor)
            }
        } else {
            val txtColor = mContext.getColorCompat(R.color.txt_error)
            viewBinding.txtLayoutFeedbackRecommend.let {
                it.text = mContext.resources.getString(R.string.feedback_not_recommend)
                it.setTextColor(txtColor)
            }

            viewBinding.imgLayoutFeedbackRecommend.apply {
                setColorFilter(txtColor)
                setImageResource(R.drawable.ic_dislike)
            }
        }


        // When isRecommends is null the block is hidden, whichever branch filled it above.
        viewBinding.feedbackRecommendWrap.visibility = if (item.isRecommends != null) View.VISIBLE else View.GONE
        // The expression body returns the with block's last value, so an explicit Unit keeps the
        // return type Unit.
        Unit
    }

    override fun onClick(view: View?) {
        // This reads back the model that convert stored in the root view's tag.
        val item = view?.tag as DoctorFeedbackModel
        onFeedbackItemClickListener?.onFeedbackItemClick(item)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.apply {
            // getDimension returns a float, which is rounded to whole pixels for the space before
            // the first item.
            addItemDecoration(
                    SpaceItemDecoration(
                            firstItemStartSpace = context.resources.getDimension(R.dimen.offset_32).roundToInt()
                    )
            )
        }
    }

    // Model is contravariant, so a listener for a supertype of DoctorFeedbackModel is accepted.
    interface OnFeedbackItemClickListener<in Model> {
        fun onFeedbackItemClick(feedbackModel: Model)
    }
}
