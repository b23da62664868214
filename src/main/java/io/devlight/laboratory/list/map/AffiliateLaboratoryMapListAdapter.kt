/*
 * Shows affiliate laboratory models as snapping map cards and reports card clicks and snap changes
 * to one listener. convert fills each card and tags its three buttons with the bound item, so the
 * shared onClick can recover the item from the view and pick the callback by view id.
 * onAttachedToRecyclerView adds item spacing and a snap helper whose callback records
 * lastSnapPosition and notifies the listener. setNewData and smoothScrollToLaboratoryItemIfFound
 * scroll from code, update the same field and send the same snapped callback. lastSnapPosition is
 * the only state that snapping and data replacement share.
 */
package io.devlight.laboratory.list.map

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import coil.load

import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.toolbox.helper.recyclerview.snap.LinearSnapHelper
import io.devlight.core.platform.toolbox.itemdecorator.SpaceItemDecoration
import io.devlight.laboratory.R
import io.devlight.laboratory.databinding.ItemLaboratoryMapBinding
import io.devlight.model.laboratory.affiliate.LaboratoryAffiliateLaboratoryModel

import kotlin.collections.getOrNull
import kotlin.math.roundToInt

class AffiliateLaboratoryMapListAdapter(
    private val onMapLaboratoryItemClickListener: OnMapAffiliateLaboratoryItemClickListener
) : SimpleBaseViewBindingAdapter<LaboratoryAffiliateLaboratoryModel, ItemLaboratoryMapBinding>(
    R.layout.item_laboratory_map
), View.OnClickListener {

    /**
     * Starts at -1, meaning nothing has snapped yet; getOrNull(-1) returns null, so setNewData
     * takes its reset-to-first branch until a snap or scroll records a position.
     */
    private var lastSnapPosition: Int = -1

    override fun onCreateDefViewBindingHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewBindingHolder<ItemLaboratoryMapBinding> = BaseViewBindingHolder(
        ItemLaboratoryMapBinding.inflate(
            mLayoutInflater, parent, false
        )
    )

    /**
     * Each button holds the bound item in its tag and uses the adapter as its listener, so a
     * recycled view always reports the item it currently shows.
     */
    override fun convert(helper: BaseViewBindingHolder<ItemLaboratoryMapBinding>, item: LaboratoryAffiliateLaboratoryModel) {
        helper.viewBinding.apply {
            val feedbackCount = item.feedbackCount
            val rating = item.rating

            val image = item.image

            btnItemMapLaboratory.tag = item
            btnItemMapLaboratory.setOnClickListener(this@AffiliateLaboratoryMapListAdapter)

            btnItemMapLaboratoryNavigate.tag = item
            btnItemMapLaboratoryNavigate.setOnClickListener(
                this@AffiliateLaboratoryMapListAdapter
            )

            btnItemMapLaboratoryGetPromo.tag = item
            btnItemMapLaboratoryGetPromo.setOnClickListener(
                this@AffiliateLaboratoryMapListAdapter
            )

            txtItemMapLaboratoryName.text = item.name

            txtItemMapLaboratoryAddress.text = item.address

            // The number and its plural word go into separate views, so the plural resource is
            // looked up with the count but formats no number itself.
            txtItemMapLaboratoryFeedbackCount.text = feedbackCount.toString()

            txtItemMapLaboratoryFeedbackCountPlural.text = root.resources.getQuantityStringZeroCompat(
                R.plurals.plurals_feedback_no_arg, feedbackCount
            )

            txtItemMapLaboratoryDiscountInPercents.text = root.resources.getString(
                R.string.format_laboratory_discount,
                item.discount
            )

            rlvItemMapLaboratoryRating.setRatingOrGone(rating)

            // The same placeholder drawable is shown while the image loads and when loading fails.
            imgItemMapLaboratory.load(image) {
                placeholder(io.devlight.core.platform.R.drawable.img_clinic_placeholder)
                error(io.devlight.core.platform.R.drawable.img_clinic_placeholder)
            }
        }
    }

    override fun onClick(v: View?) {
        // Returns without a callback when the view is null or its tag is not a model; clicks on
        // ids other than the three buttons are also ignored.
        val model = v?.tag as? LaboratoryAffiliateLaboratoryModel ?: return

        when (v.id) {
            R.id.btn_item_map_laboratory -> onMapLaboratoryItemClickListener.onMapLaboratoryItemClick(model)
            R.id.btn_item_map_laboratory_navigate -> onMapLaboratoryItemClickListener.onMapLaboratoryItemNavigateClick(model)
            R.id.btn_item_map_laboratory_get_promo -> onMapLaboratoryItemClickListener.onMapLaboratoryGetPromoItemClick(model)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // The dimension is rounded to whole pixels and used as both the start and end space of
        // regular items.
        val snapHelperOffset = recyclerView.resources.getDimension(R.dimen.offset_4).roundToInt()

        recyclerView.addItemDecoration(
            SpaceItemDecoration(
                0,
                regularItemStartSpace = snapHelperOffset,
                regularItemEndSpace = snapHelperOffset
            )
        )

        // Attaches a snap helper only when the list has no fling listener, so attaching the
        // adapter again does not add a second one.
        if (recyclerView.onFlingListener == null) {
            LinearSnapHelper { position ->
                lastSnapPosition = position
                // A snapped position outside the data is still stored in lastSnapPosition, but no
                // listener call is made for it.
                data.getOrNull(position)?.let { snappedAffiliateLaboratoryModel ->
                    onMapLaboratoryItemClickListener.onMapLaboratoryItemSnapped(
                        snappedAffiliateLaboratoryModel, position
                    )

                    recyclerViewInstance?.let { rv ->
                        rv.requestLayout()
                        (rv as? ViewGroup)?.let {
                            for (i in 0 until it.childCount) {
                                it.getChildAt(i).requestLayout()
                            }
                        }
                    }
                }
            }.attachToRecyclerView(recyclerView)
        }
    }

    /**
     * Example: old data [A, B, C] snapped at 1 (B) and new data [D, B] gives indexOf 1, so the
     * list scrolls to 1 and the listener gets B. New data [D, E] returns early with
     * lastSnapPosition still 1 and no callback. With shouldPreservePosition false, or with nothing
     * snapped, the list jumps to 0 and the listener gets the first item. Empty new data notifies
     * nothing.
     */
    fun setNewData(data: List<LaboratoryAffiliateLaboratoryModel>, shouldPreservePosition: Boolean = true) {
        // The old snapped item must be read before super.setNewData, because after that call
        // this.data is the new list.
        val currentSnapPosition = lastSnapPosition
        val currentSnappedItem = this.data.getOrNull(currentSnapPosition)

        super.setNewData(data)

        if (shouldPreservePosition && currentSnappedItem != null) {
            // If we need the new dataset to have the same position as before set new data occurred
            val lastIndex = this.data.lastIndex
            // Empty new data leaves lastSnapPosition at its old value.
            if (lastIndex < 0) return

            // indexOf matches by equals, so an equal model in the new list counts as the same
            // item.
            val newPosition = this.data.indexOf(currentSnappedItem)
            /*
             * If the old snapped item is missing from the new data
             * the position is left as it is
             * */
            if (newPosition !in 0..lastIndex) return

            /*
             * Scroll to the found position from old snapped item
             * and notify observers about it
             * */
            recyclerViewInstance?.scrollToPosition(newPosition)
            lastSnapPosition = newPosition
            onMapLaboratoryItemClickListener.onMapLaboratoryItemSnapped(currentSnappedItem, newPosition)
            recyclerViewInstance?.apply {
                requestLayout()
                (this as? ViewGroup)?.let {
                    for (i in 0 until it.childCount) {
                        it.getChildAt(i).requestLayout()
                    }
                }

            }

            return
        } else {
            // Else just scroll to 0 index and  notify observers about it
            // if we have new dataset
            this.data.getOrNull(0)?.let { firstAffiliateLaboratoryModel ->
                recyclerViewInstance?.scrollToPosition(0)
                lastSnapPosition = 0
                onMapLaboratoryItemClickListener.onMapLaboratoryItemSnapped(firstAffiliateLaboratoryModel, 0)
            }
        }
    }

    /**
     * Does nothing when the adapter has no RecyclerView or the model is not in data. Otherwise it
     * jumps to the model's index, stores it as the snap position and notifies the listener.
     */
    fun smoothScrollToLaboratoryItemIfFound(laboratoryAffiliateLaboratoryModel: LaboratoryAffiliateLaboratoryModel) {
        recyclerViewInstance?.apply {
            val indexOfItem = data.indexOf(laboratoryAffiliateLaboratoryModel)

            if (indexOfItem > -1) {
                scrollToPosition(indexOfItem)
                lastSnapPosition = indexOfItem
                onMapLaboratoryItemClickListener.onMapLaboratoryItemSnapped(
                    laboratoryAffiliateLaboratoryModel, indexOfItem
                )
            }
        }
    }

    /**
     * onMapLaboratoryItemSnapped fires both for user snaps and after programmatic scrolls from
     * setNewData and smoothScrollToLaboratoryItemIfFound, so an implementation cannot tell the two
     * apart.
     */
    interface OnMapAffiliateLaboratoryItemClickListener {

        fun onMapLaboratoryItemNavigateClick(laboratoryAffiliateLaboratoryModel: LaboratoryAffiliateLaboratoryModel)

        fun onMapLaboratoryItemClick(laboratoryAffiliateLaboratoryModel: LaboratoryAffiliateLaboratoryModel)

        fun onMapLaboratoryItemSnapped(
            laboratoryAffiliateLaboratoryModel: LaboratoryAffiliateLaboratoryModel,
            position: Int
        )

        fun onMapLaboratoryGetPromoItemClick(laboratoryAffiliateLaboratoryModel: LaboratoryAffiliateLaboratoryModel)
    }
}
