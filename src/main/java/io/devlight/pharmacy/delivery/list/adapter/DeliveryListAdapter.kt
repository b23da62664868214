/*
 * Binds DeliveryModel items into RecyclerView delivery rows, colouring them by delivery type and
 * drug availability and loading each logo with Coil. Every bound row tags its spinner with the
 * delivery id and its root view with the model. Clicks then reach OnDeliveryItemClickListener, and
 * showSpinner can find rows by id without a position lookup. showSpinner stores a single loading
 * delivery id and re-checks each child row that has a spinner. convert runs the same check, so
 * rebound rows match the current loading state.
 */
package io.devlight.pharmacy.delivery.list.adapter

import androidx.core.view.children

import android.view.View
import android.view.ViewGroup
import android.widget.ViewSwitcher
import coil.load
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.extension.showDisplayChildIfNeeded
import io.devlight.core.platform.widget.custom.ProgressWheel
import io.devlight.feature.pharmacy.delivery.list.R
import io.devlight.feature.pharmacy.delivery.list.databinding.ItemDeliveryBinding
import io.devlight.model.delivery.DeliveryModel
import io.devlight.model.delivery.DeliveryType

class DeliveryListAdapter :
    SimpleBaseViewBindingAdapter<DeliveryModel, ItemDeliveryBinding>(R.layout.item_delivery), View.OnClickListener {

    /**
     * While this is null, onClick drops row clicks.
     */
    var onDeliveryItemClickListener: OnDeliveryItemClickListener? = null

    /**
     * Holds the one delivery whose row shows a spinner, or null for none. Each showSpinner call
     * overwrites it, so only one row can be loading at a time.
     */
    private var spinnerDeliveryId: Long? = null

    /**
     * Theme colours are resolved once, on first use, and then reused for every row this adapter
     * binds.
     */
    private val colorTxt by lazy { mContext.getAttributeColor(R.attr._color_txt) }
    private val colorTxtAccent by lazy { mContext.getAttributeColor(R.attr._color_txt_accent) }

    private val colorTxtInverse by lazy { mContext.getAttributeColor(R.attr._color_txt_inverse) }
    private val colorTxtInverseSecondary by lazy {
        mContext.getAttributeColor(R.attr._color_txt_inverse_secondary)
    }
    private val colorTxtHintSecondary by lazy {
        mContext.getAttributeColor(R.attr._color_txt_hint_secondary)
    }
    private val colorPrimary by lazy { mContext.getAttributeColor(R.attr._color_primary) }
    private val colorSurface by lazy { mContext.getAttributeColor(R.attr._color_surface) }

    override fun onCreateDefViewBindingHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<ItemDeliveryBinding> {
        val binding = ItemDeliveryBinding.inflate(mLayoutInflater, parent, false)
        return BaseViewBindingHolder(binding)
    }

    override fun convert(helper: BaseViewBindingHolder<ItemDeliveryBinding>, item: DeliveryModel) {
        with(helper.viewBinding) {

            // For example, 3 of 5 drugs available gives the accent colour for the sum and
            // description, while 5 of 5 gives the plain text colour.
            val drugsAvailabilityTxtColor =
                if (item.drugsCountAvailable == item.drugsCountTotal) colorTxt else colorTxtAccent


            txtDeliveryItemTitle.text = item.deliveryInfo.name

            txtDeliveryItemCoast.text = item.deliveryInfo.costRange

            txtDeliveryItemSubtitle.setTextOrGone(item.deliveryInfo.description)

            txtDeliveryItemSum.text = item.formattedTotalSum
            txtDeliveryItemDescription.setTextColor(drugsAvailabilityTxtColor)
            txtDeliveryItemSum.setTextColor(drugsAvailabilityTxtColor)

            txtDeliveryItemDescription.text = item.availableQuantityMedicament

            // The delivery id lets showSpinner find the spinner of a given item
            pwDeliveryItemSpinner.tag = item.deliveryInfo.id
            // This runs on every bind because a recycled holder may still show the spinner or
            // content state of the item it held before.
            showSpinnerIfLoading(vsDeliveryItem, pwDeliveryItemSpinner)
            // onClick reads this tag back to learn which model was tapped, since the adapter is
            // the single click listener shared by all rows.
            rflItemDeliveryRoot.tag = item
            rflItemDeliveryRoot.setOnClickListener(this@DeliveryListAdapter)

            val imgClinicPlaceholderVariant =
                R.drawable.img_clinic_placeholder_variant

            // Both branches set the same views' colours, background and image, so a recycled row
            // never keeps the look of its previous delivery type.
            when (item.deliveryInfo.deliveryType) {

                DeliveryType.SELF_DELIVERY -> {

                    llDeliveryItemTopContainer.setBackgroundColor(colorPrimary)

                    txtDeliveryItemTitle.setTextColor(colorTxtInverse)
                    txtDeliveryItemCoast.setTextColor(colorTxtInverseSecondary)
                    txtDeliveryItemSubtitle.setTextColor(colorTxtInverseSecondary)

                    // The background is cleared because the other branch's onSuccess may have
                    // coloured this view in an earlier binding.
                    imgListItemDeliveryIcon.background = null

                    imgListItemDeliveryIcon.load(imgClinicPlaceholderVariant)
                }

                else -> {

                    llDeliveryItemTopContainer.setBackgroundColor(colorSurface)
                    txtDeliveryItemTitle.setTextColor(colorTxt)
                    txtDeliveryItemCoast.setTextColor(colorTxt)
                    txtDeliveryItemSubtitle.setTextColor(colorTxtHintSecondary)

                    // COURIER rows fall back to the courier image, and any other type reaching
                    // this branch falls back to the clinic image.
                    val placeHolderLogo = when (item.deliveryInfo.deliveryType) {
                        DeliveryType.COURIER -> R.drawable.img_courier_placeholder
                        else -> R.drawable.img_clinic_placeholder
                    }

                    imgListItemDeliveryIcon.background = null

                    imgListItemDeliveryIcon.load(item.deliveryInfo.logo) {
                        placeholder(placeHolderLogo)
                        error(placeHolderLogo)

                        // The secondary background is added only after the logo loads, so
                        // placeholder and error images show without it.
                        listener(
                            onSuccess = { request, metadata ->
                                imgListItemDeliveryIcon.setBackgroundColor(
                                    imgListItemDeliveryIcon.context.getAttributeColor(R.attr._color_background_secondary)
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Only taps on the row root are handled. A missing or non-DeliveryModel tag ends the
        // handler without a callback.
        if (v?.id == R.id.rfl_item_delivery_root) {
            (v.tag as? DeliveryModel ?: return).let { modelDelivery ->
                onDeliveryItemClickListener?.onDeliveryItemClick(modelDelivery)
            }
        }
    }

    fun showSpinner(deliveryId: Long, show: Boolean) {
        spinnerDeliveryId = if (show) deliveryId else null

        fun ViewGroup.children() = sequence { for (index in 0 until childCount) yield(getChildAt(index)) }

        // For example, showSpinner(7, true) switches the row tagged 7 to its spinner and every
        // other row to content. showSpinner(7, false) clears the id, so all rows return to
        // content.
        recyclerViewInstance?.children?.forEachIndexed { index, view ->

            val pwDeliverySpinner =
                view.findViewById<ProgressWheel?>(R.id.pw_delivery_item_spinner)
                    ?: return@forEachIndexed
            // If no switcher is found, the lookup gives null, and only the spinner's visibility
            // and animation are updated.
            showSpinnerIfLoading(view.findViewById(R.id.vs_delivery_item), pwDeliverySpinner)
        }
    }

    /** Shows the row's spinner while its delivery (the spinner's tag) is the loading one, and its content otherwise. */
    private fun showSpinnerIfLoading(switcher: ViewSwitcher?, pwDeliverySpinner: ProgressWheel) {
        // The tag holds the Long set in convert, and the comparison uses equals, so the ids must
        // have the same value.
        val isNeedShowSpinner = pwDeliverySpinner.tag == spinnerDeliveryId

        // Child 1 is shown while loading and child 0 otherwise.
        switcher?.showDisplayChildIfNeeded(if (isNeedShowSpinner) 1 else 0)

        pwDeliverySpinner.apply {
            visibility = if (isNeedShowSpinner) View.VISIBLE else View.GONE

            // Wheels on rows that are not loading are stopped as well as hidden, so a recycled row
            // does not keep animating.
            if (isNeedShowSpinner) spin()
            else stopSpinning()
        }
    }

    /**
     * Implemented by whoever owns the list, and it receives the model of the tapped row.
     */
    interface OnDeliveryItemClickListener {

        fun onDeliveryItemClick(deliveryModel: DeliveryModel)
    }
}
