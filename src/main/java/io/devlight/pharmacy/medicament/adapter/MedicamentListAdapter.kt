/*
 * RecyclerView adapter for medicament items. The row layout and its view binding come from a
 * configuration object, and all item-delegate behaviour is forwarded to a provider built from the
 * same context and configuration. Rows are bound by passing each holder and item to the provider.
 * The provider's click listener, loading-button id, cart set and delete-animation duration are
 * exposed as this adapter's own members. The adapter registers itself with the provider during
 * construction, so the provider can work with it.
 */
package io.devlight.pharmacy.medicament.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import io.devlight.core.platform.adapter.OnMedicamentItemClickListener
import io.devlight.core.platform.adapter.list.base.BaseAdapter
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.model.medicament.MedicamentModel
import io.devlight.pharmacy.medicament.adapter.delegate.MedicamentListAdapterDelegate
import io.devlight.pharmacy.medicament.adapter.delegate.MedicamentListAdapterProvider
import io.devlight.pharmacy.medicament.adapter.delegate.MedicamentListConfiguration

class MedicamentListAdapter(
    context: Context,
    private val medicamentListConfiguration: MedicamentListConfiguration
) :
    SimpleBaseViewBindingAdapter<MedicamentModel, ViewBinding>(medicamentListConfiguration.layoutRes),
    MedicamentListAdapterDelegate
{
    // Holds all delegate state, including the listener, the loading-button id and the cart set;
    // the overridden members below only read or write it.
    private val provider: MedicamentListAdapterDelegate =
        MedicamentListAdapterProvider(context, medicamentListConfiguration)

    // Runs after provider is assigned, because initializers run in declaration order; placing this
    // block above the provider field would call setRecyclerAdapter while provider is still null.
    init {
        setRecyclerAdapter(this)
    }

    // Binding goes through configureItem, so every row is bound by the provider.
    override fun convert(helper: BaseViewBindingHolder<ViewBinding>, item: MedicamentModel) =
            configureItem(helper, item)

    // viewType is ignored, so every row uses the configuration's binding; inflation passes false
    // so the view is not attached to the parent, leaving that to the RecyclerView.
    override fun onCreateDefViewBindingHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<ViewBinding> =
        BaseViewBindingHolder(
            medicamentListConfiguration.inflate(
                mLayoutInflater,
                parent,
                false
            )
        )

    // Both reading and writing act on the provider, so a listener set here is the same one the
    // provider uses when binding rows.
    override var onMedicamentItemClickListener: OnMedicamentItemClickListener?
        get() = provider.onMedicamentItemClickListener
        set(value) {
            provider.onMedicamentItemClickListener = value
        }

    // Backed by the provider, so the id it uses when binding rows is the value set here.
    override var medicamentIdWithEnabledLoadingButton: Long?
        get() = provider.medicamentIdWithEnabledLoadingButton
        set(value) {
            provider.medicamentIdWithEnabledLoadingButton = value
        }

    override fun configureItem(
        holder: BaseViewBindingHolder<ViewBinding>,
        medicament: MedicamentModel
    ) = provider.configureItem(holder, medicament)

    override fun setRecyclerAdapter(adapter: BaseAdapter<*, *>) = provider.setRecyclerAdapter(adapter)

    // Receives the RecyclerView so the provider can act on rows already on screen, not only on
    // rows bound later.
    override fun setLoadingButton(
        rv: RecyclerView,
        medicamentId: Long?
    ) = provider.setLoadingButton(rv, medicamentId)

    override val cartMedicamentSet: Set<MedicamentModel>
        get() = provider.cartMedicamentSet

    override val animationBtnDeleteDurationPrimary: Long
        get() = provider.animationBtnDeleteDurationPrimary

    // Replaces the provider's cart contents; the animate flag is passed through unchanged for the
    // provider to act on.
    override fun setCartMedicamentList(medicamentList: List<MedicamentModel>, animate: Boolean) =
            provider.setCartMedicamentList(medicamentList, animate)
}
