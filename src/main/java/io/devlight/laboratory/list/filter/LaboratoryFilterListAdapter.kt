/*
 * Binds each LaboratoryModel to a checkable row showing its name, pluralised affiliate count,
 * rating and image, and tracks which laboratories are checked. Checkbox changes come back through
 * onCheckedChange, which updates the selected set and passes a copied list to the optional
 * listener. setSelectedLaboratoryList replaces the selection from outside and can rebind every
 * row. A flag set during binding keeps checked states applied in convert from reaching the
 * listener.
 */
package io.devlight.laboratory.list.filter

import android.view.View
import android.view.ViewGroup
import coil.Coil
import coil.request.ImageRequest
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.widget.custom.cb.listener.OnCheckedChangeListener
import io.devlight.laboratory.R
import io.devlight.laboratory.databinding.ItemLaboratoryFilterListBinding
import io.devlight.model.laboratory.LaboratoryModel

internal class LaboratoryFilterListAdapter(
    private val onSelectedLaboratoriesChangeListener: OnSelectedLaboratoriesChangeListener?
) :
    SimpleBaseViewBindingAdapter<LaboratoryModel, ItemLaboratoryFilterListBinding>(R.layout.item_laboratory_filter_list),
    OnCheckedChangeListener {

    /**
     * Being a set, a laboratory can be selected at most once, and lookups depend on
     * LaboratoryModel equality; mutableSetOf keeps insertion order, so the listener sees
     * laboratories in the order they were checked.
     */
    private val selectedLaboratoryList = mutableSetOf<LaboratoryModel>()

    /**
     * True only while convert sets a row's checked state, so a callback fired by that assignment
     * updates the set but is not reported to the listener.
     */
    private var isItemInCheckProcessNow = false

    override fun onCreateDefViewBindingHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<ItemLaboratoryFilterListBinding> {
        return BaseViewBindingHolder(
            ItemLaboratoryFilterListBinding.inflate(
                mLayoutInflater,
                parent,
                false
            )
        )
    }

    override fun convert(
        helper: BaseViewBindingHolder<ItemLaboratoryFilterListBinding>,
        item: LaboratoryModel
    ) {
        val viewBinding = helper.viewBinding
        helper.setAssociatedObject(item)

        val affiliateCount: Int = item.labInCityCount
        val rating: Int = item.rating

        with(viewBinding) {
            // onCheckedChange reads this tag back to learn which laboratory was toggled.
            cflItemLaboratoryFilter.tag = item
            txtItemLaboratoryFilterName.text = item.name
            txtItemLaboratoryFilterAffiliates.text =
                root.resources.getQuantityStringZeroCompat(
                    R.plurals.plurals_laboratory_affiliate,
                    affiliateCount,
                    affiliateCount.toString(),
                )
            // A recycled row still has this adapter as its listener from an earlier bind, so the
            // guard is needed even though the listener is attached below.
            isItemInCheckProcessNow = true
            cflItemLaboratoryFilter.isChecked = selectedLaboratoryList.contains(item)
            isItemInCheckProcessNow = false
            rlvItemLaboratoryFilterRating.setRatingOrGone(rating)
            cflItemLaboratoryFilter.onCheckedChangeListener = this@LaboratoryFilterListAdapter

            // Loading is asynchronous, and the clinic placeholder shows both while the image loads
            // and if it fails.
            val imageLoader = Coil.imageLoader(imgItemListLaboratoryFilter.context)
            val request = ImageRequest.Builder(imgItemListLaboratoryFilter.context)
                .data(item.image)
                .target(imgItemListLaboratoryFilter)
                .placeholder(R.drawable.img_clinic_placeholder)
                .error(R.drawable.img_clinic_placeholder)
                .build()
            imageLoader.enqueue(request)
        }
    }

    /**
     * A fresh copy, so the listener's list does not change when the selection changes later.
     */
    private val selectedLaboratories: List<LaboratoryModel>
        get() = selectedLaboratoryList.toList()

    /**
     * Clears first, so an empty list clears the selection; without notifyData, rows already on
     * screen keep showing their old checked state until they are rebound.
     */
    fun setSelectedLaboratoryList(clinicList: List<LaboratoryModel>, notifyData: Boolean = false) {
        with(selectedLaboratoryList) {
            clear()
            if (clinicList.isNotEmpty()) {
                addAll(clinicList)
            }
        }

        if (notifyData) {
            notifyDataSetChanged()
        }
    }

    /**
     * Ignores views without a LaboratoryModel tag; for example, checking A and then B reports [A,
     * B], and unchecking A then reports [B].
     */
    override fun onCheckedChange(view: View, isChecked: Boolean) {
        (view.tag as? LaboratoryModel).let { doctor ->
            if (doctor == null) {
                return
            }

            if (isChecked) {
                selectedLaboratoryList.add(doctor)
            } else {
                selectedLaboratoryList.remove(doctor)
            }

            if (!isItemInCheckProcessNow) {
                onSelectedLaboratoriesChangeListener?.onSelectedLaboratoriesChange(selectedLaboratories)
            }
        }
    }

    interface OnSelectedLaboratoriesChangeListener {
        fun onSelectedLaboratoriesChange(list: List<LaboratoryModel>)
    }
}
