/*
 * Maps each medicament list screen to a list shape, an item layout and the view binding inflater
 * for that layout, so all three come from one value. Four entries share the linear
 * item_medicament_list layout and its binding, and CATALOG is the only grid entry.
 */
package io.devlight.pharmacy.medicament.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import io.devlight.pharmacy.medicament.R
import io.devlight.pharmacy.medicament.adapter.delegate.MedicamentListType.GRID
import io.devlight.pharmacy.medicament.adapter.delegate.MedicamentListType.LINEAR
import io.devlight.pharmacy.medicament.databinding.ItemMedicamentCartListBinding
import io.devlight.pharmacy.medicament.databinding.ItemMedicamentListBinding
import io.devlight.pharmacy.medicament.databinding.ItemMedicamentListGridBinding

enum class MedicamentListConfiguration(
    val listType: MedicamentListType,
    @LayoutRes val layoutRes: Int,
    val inflate: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding
) {
    CART(LINEAR, R.layout.item_medicament_cart_list, ItemMedicamentCartListBinding::inflate),
    SEARCH(LINEAR, R.layout.item_medicament_list, ItemMedicamentListBinding::inflate),
    CATALOG(GRID, R.layout.item_medicament_list_grid, ItemMedicamentListGridBinding::inflate),
    ORDER_WITHOUT_CART(LINEAR, R.layout.item_medicament_list, ItemMedicamentListBinding::inflate),
    ORDER_WITH_CART(LINEAR, R.layout.item_medicament_list, ItemMedicamentListBinding::inflate),
    LAST_ORDERED_CART(LINEAR, R.layout.item_medicament_list, ItemMedicamentListBinding::inflate),
}
