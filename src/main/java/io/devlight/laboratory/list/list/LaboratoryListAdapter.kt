/*
 * Binds each LaboratoryModel to a list row showing its name, pluralised affiliate count, feedback
 * count, discount text, rating and image. The row button and the get-promo button both carry the
 * item as their tag and share this adapter as their click listener. onClick reads the tag back and
 * dispatches to one of two listener methods by the clicked view's id.
 */
package io.devlight.laboratory.list.list

import android.view.View
import android.view.ViewGroup
import coil.Coil
import coil.request.ImageRequest
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.laboratory.R
import io.devlight.laboratory.databinding.ItemLaboratoryListBinding
import io.devlight.model.laboratory.LaboratoryModel

internal class LaboratoryListAdapter(private val onLaboratoryItemClickListener: OnLaboratoryItemClickListener) :
    SimpleBaseViewBindingAdapter<LaboratoryModel, ItemLaboratoryListBinding>(R.layout.item_laboratory_list),
    View.OnClickListener {

    override fun onCreateDefViewBindingHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<ItemLaboratoryListBinding> {
        return BaseViewBindingHolder(
            ItemLaboratoryListBinding.inflate(
                mLayoutInflater,
                parent,
                false
            )
        )
    }

    override fun convert(
        helper: BaseViewBindingHolder<ItemLaboratoryListBinding>,
        item: LaboratoryModel
    ) {
        val viewBinding = helper.viewBinding

        val affiliateCount: Int = item.labInCityCount
        val feedbackCount: Int = item.feedbackCount
        val rating: Int = item.rating

        with(viewBinding) {
            // Both buttons carry the current item, so onClick needs no position lookup; a rebind
            // overwrites the tag of a recycled row.
            btnItemListLaboratory.tag = item
            btnItemListLaboratory.setOnClickListener(this@LaboratoryListAdapter)
            btnItemListLaboratoryGetPromo.tag = item
            btnItemListLaboratoryGetPromo.setOnClickListener(this@LaboratoryListAdapter)
            txtItemListLaboratoryName.text = item.name
            txtItemListLaboratoryAffiliate.text =
                root.resources.getQuantityStringZeroCompat(
                    R.plurals.plurals_laboratory_affiliate,
                    affiliateCount,
                    affiliateCount.toString(),
                )

            // The number is shown in its own view, and the plural resource below supplies only the
            // matching word, without a format argument.
            txtItemLaboratoryFeedbackCount.text = feedbackCount.toString()

            txtItemLaboratoryFeedbackCountPlural.text =
                root.resources.getQuantityStringZeroCompat(
                    R.plurals.plurals_feedback_no_arg,
                    feedbackCount
                )

            // The discount value is inserted into the format_laboratory_discount string.
            txtItemLaboratoryDiscountInPercents.text =
                root.resources.getString(R.string.format_laboratory_discount, item.discount)

            rlvItemLaboratoryRating.setRatingOrGone(rating)

            val imageLoader = Coil.imageLoader(imgItemListLaboratory.context)
            val request = ImageRequest.Builder(imgItemListLaboratory.context)
                .data(item.image)
                .target(imgItemListLaboratory)
                .placeholder(io.devlight.core.platform.R.drawable.img_clinic_placeholder)
                .error(io.devlight.core.platform.R.drawable.img_clinic_placeholder)
                .build()
            imageLoader.enqueue(request)
        }
    }

    /**
     * A null view or a tag that is not a LaboratoryModel is ignored, as is any view id other than
     * the two buttons.
     */
    override fun onClick(v: View?) {
        val tag = v?.tag as? LaboratoryModel ?: return

        when (v.id) {
            R.id.btn_item_list_laboratory -> {
                onLaboratoryItemClickListener.onLaboratoryItemClick(tag)
            }

            R.id.btn_item_list_laboratory_get_promo -> {
                onLaboratoryItemClickListener.onLaboratoryGetPromoItemClick(tag)
            }
        }
    }

    interface OnLaboratoryItemClickListener {

        fun onLaboratoryItemClick(laboratoryModel: LaboratoryModel)

        fun onLaboratoryGetPromoItemClick(laboratoryModel: LaboratoryModel)
    }
}
