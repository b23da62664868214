/*
 * Declares what a medicament list adapter hands off to a delegate: which item shows a loading
 * button, the cart contents, a click listener and per-item view setup. Items are set up through
 * the generic ViewBinding type.
 */
package io.devlight.pharmacy.medicament.adapter.delegate

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.OnMedicamentItemClickListener
import io.devlight.core.platform.adapter.list.base.BaseAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.model.medicament.MedicamentModel

interface MedicamentListAdapterDelegate {

    var medicamentIdWithEnabledLoadingButton: Long?
    val animationBtnDeleteDurationPrimary: Long
    var onMedicamentItemClickListener: OnMedicamentItemClickListener?
    val cartMedicamentSet: Set<MedicamentModel>
    fun setLoadingButton(rv: RecyclerView, medicamentId: Long? = null)
    fun setCartMedicamentList(medicamentList: List<MedicamentModel>, animate: Boolean = true)
    /**
     * The star-projected type lets a BaseAdapter with any type arguments be attached.
     */
    fun setRecyclerAdapter(adapter: BaseAdapter<*, *>)
    fun configureItem(holder: BaseViewBindingHolder<ViewBinding>, medicament: MedicamentModel)
}
