/*
 * Shows clinics as checkable rows with name, address, image and rating, and keeps the chosen
 * clinics in a set. convert stores each clinic in its row's tag and sets the row's check from the
 * set. onCheckedChange reads the tag back to add or remove that clinic. setSelectedClinicList
 * replaces the set, and getSelectedClinicList returns a list copy of it.
 */
package io.devlight.maintab.doctor.adapter.list

import android.view.View
import android.view.ViewGroup
import coil.load
import coil.size.Scale
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.widget.custom.cb.listener.OnCheckedChangeListener
import io.devlight.maintab.R
import io.devlight.maintab.databinding.ItemClinicBinding
import io.devlight.model.dictionary.ClinicModel

class ClinicListAdapter : SimpleBaseViewBindingAdapter<ClinicModel, ItemClinicBinding>(R.layout.item_clinic), OnCheckedChangeListener {


    /**
     * A set, so a clinic checked twice is held once; lookups use ClinicModel equals and hashCode.
     */
    internal val selectedClinicList = mutableSetOf<ClinicModel>()

    override fun onCreateDefViewBindingHolder(parent: ViewGroup, viewType: Int): BaseViewBindingHolder<ItemClinicBinding> {
        return BaseViewBindingHolder(ItemClinicBinding.inflate(mLayoutInflater, parent, false))
    }

    override fun convert(helper: BaseViewBindingHolder<ItemClinicBinding>, item: ClinicModel) {
        with(helper.viewBinding) {
            cflItemClinic.tag = item
            txtItemClinicName.text = item.nameFormatted
            txtItemClinicAddress.text = item.address
            // Rows are recycled, so the check is rebuilt from the set on every bind instead of
            // keeping the previous item's state.
            cflItemClinic.isChecked = selectedClinicList.contains(item)

            // The background is reset before each load so a recycled row doesn't keep the cleared
            // background from an earlier success; onSuccess removes it once the image arrives.
            vgItemClinicImage.setBackgroundResource(R.drawable.bg_primary_10)

            imgItemClinic.load(item.image) {
                crossfade(true)

                placeholder(R.drawable.img_clinic_placeholder)
                error(R.drawable.img_clinic_placeholder)
                scale(Scale.FIT)

                listener(
                        onStart = {},
                        onCancel = {},
                        onError = { _, _ ->
                            vgItemClinicImage.setBackgroundResource(R.drawable.bg_primary_10)
                        },
                        onSuccess = { _, _ ->
                            vgItemClinicImage.background = null
                        }
                )
            }

            rlvItemClinicRating.setRatingOrGone(item.rating)

            cflItemClinic.onCheckedChangeListener = this@ClinicListAdapter
        }
    }

    fun getSelectedClinicList() = selectedClinicList.toList()

    /**
     * Only the set changes here; rows already on screen show the new selection when convert next
     * binds them.
     */
    fun setSelectedClinicList(clinicList: List<ClinicModel>) {
        selectedClinicList.clear()

        if (clinicList.isNotEmpty()) {
            selectedClinicList.addAll(clinicList)
        }
    }

    override fun onCheckedChange(view: View, isChecked: Boolean) {
        // A view whose tag isn't a ClinicModel is ignored.
        val clinic = view.tag as? ClinicModel ?: return

        if (isChecked) {
            selectedClinicList.add(clinic)
        } else {
            selectedClinicList.remove(clinic)
        }
    }


}
