/*
 * Shows a medicament search result using the row layouts and binding logic of the medicament list.
 * The configuration passed in picks the row style: CART and CATALOG get the grid item, and every
 * other value gets the plain list item. layout and createViewHolder make this choice separately,
 * so they must stay in step. convert only hands the holder and the unwrapped model to
 * configureItem. That method comes from a MedicamentListAdapterProvider built from the same
 * context and configuration.
 */
package io.devlight.searchentity.adapter.list.provider

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.model.medicament.MedicamentModel
import io.devlight.pharmacy.medicament.adapter.delegate.MedicamentListAdapterDelegate
import io.devlight.pharmacy.medicament.adapter.delegate.MedicamentListAdapterProvider
import io.devlight.pharmacy.medicament.adapter.delegate.MedicamentListConfiguration
import io.devlight.pharmacy.medicament.databinding.ItemMedicamentListBinding
import io.devlight.pharmacy.medicament.databinding.ItemMedicamentListGridBinding
import io.devlight.searchentity.R
import io.devlight.searchentity.adapter.list.SearchListAdapter.WrapperModel

class SearchMedicamentItemProvider(
    context: Context,
    private val medicamentListConfiguration: MedicamentListConfiguration,
) : ViewBindingBaseItemProvider<WrapperModel<MedicamentModel>, ViewBinding>(),
    MedicamentListAdapterDelegate by MedicamentListAdapterProvider(context, medicamentListConfiguration) {

    /**
     * Must give the same grid-or-list answer as createViewHolder for a given configuration.
     */
    override fun layout(): Int = when (medicamentListConfiguration) {
        MedicamentListConfiguration.CART, MedicamentListConfiguration.CATALOG -> {
            R.layout.item_medicament_list_grid
        }

        else -> {
            R.layout.item_medicament_list
        }
    }

    override fun viewType(): Int = SEARCH_MEDICAMENT

    override fun convert(helper: BaseViewBindingHolder<ViewBinding>, data: WrapperModel<MedicamentModel>, position: Int) {
        configureItem(helper, data.model)
    }

    /**
     * The holder uses the common ViewBinding type because either of two generated binding classes
     * can be inflated here.
     */
    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BaseViewBindingHolder<ViewBinding> {
        val binding = when (medicamentListConfiguration) {
            MedicamentListConfiguration.CART, MedicamentListConfiguration.CATALOG -> {
                ItemMedicamentListGridBinding.inflate(layoutInflater, parent, false)
            }

            else -> {
                ItemMedicamentListBinding.inflate(layoutInflater, parent, false)
            }
        }
        return BaseViewBindingHolder(binding)
    }

    companion object {
        /**
         * The view type is the hash code of the class object.
         */
        val SEARCH_MEDICAMENT: Int = SearchMedicamentItemProvider::class.hashCode()
    }

}
