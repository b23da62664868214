/*
 * Binds each medicament in a list to an item row showing its image, name, a quantity label and an
 * opacity. convert builds the label and its colour from two counts, quantity and quantityInCart,
 * and dims any row whose quantity is not positive. onCreateDefViewBindingHolder inflates the row
 * binding that convert later fills in.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup.dialog.bottomsheet.adapter.list

import android.view.ViewGroup
import coil.load
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.feature.pharmacy.delivery.selfpickup.R
import io.devlight.feature.pharmacy.delivery.selfpickup.databinding.ItemMedicamentBinding
import io.devlight.model.medicament.MedicamentModel

class PharmacyDetailMedicamentListBottomSheetDialogFragmentAdapter :
    SimpleBaseViewBindingAdapter<MedicamentModel, ItemMedicamentBinding>(mutableListOf()) {

    private val strNotAvailable: String by lazy {
        mContext.resources.getString(R.string.plurals_medicament_count_available_in_pharmacies_zero)
    }

    override fun convert(
        helper: BaseViewBindingHolder<ItemMedicamentBinding>,
        item: MedicamentModel
    ) {
        with(helper.viewBinding) {
            // A quantity of zero or below counts as unavailable: that row gets an empty label and
            // is drawn at half opacity below.
            val isAvailability = item.quantity > 0
            val tvQuantityAvailableValue = when {
                isAvailability -> {
                    mContext.getString(
                        R.string.format_app_quantity,
                        if (item.quantityInCart > item.quantity) {
                            if (item.quantity == 0) "0"
                            else mContext.getString(
                                R.string.format_app_available_total,
                                item.quantity.toString(),
                                item.quantityInCart.toString()
                            )
                        } else {
                            item.quantityInCart.toString()
                        }
                    )
                }
                else -> {
                    ""
                }
            }

            // The colour uses the same over-cart test as the label, so quantity 3 with
            // quantityInCart 5 gets the accent colour. It is set even on unavailable rows.
            tvMedicamentQuantity.setTextColor(
                helper.itemView.context.getAttributeColor(
                    if (item.quantityInCart > item.quantity) R.attr._color_txt_accent
                    else R.attr._color_txt
                )
            )

            // The same placeholder shows while the image loads and also stands in when the load
            // fails.
            ivMedicamentIcon.load(item.image) {
                placeholder(R.drawable.img_medicaments_placeholder)
                error(R.drawable.img_medicaments_placeholder)
            }
            tvMedicamentName.text = item.name
            tvMedicamentQuantity.setTextOrGone(tvQuantityAvailableValue)
            root.alpha = if(isAvailability) 1.0f else 0.5f
        }
    }

    override fun onCreateDefViewBindingHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<ItemMedicamentBinding> =
        BaseViewBindingHolder(ItemMedicamentBinding.inflate(mLayoutInflater, parent, false))
}
