/*
 * Routes each row of a multi-type list to an item provider chosen by view type. On attach to a
 * RecyclerView it creates a MultiTypeDelegate that maps items through getViewType, then registers
 * each provider's view type and layout with it. Providers are also stored by view type in a
 * SparseArray. Holder creation, binding, payload binding and click handling all look up the
 * provider from the holder's view type. Attach must happen before the list asks for view types or
 * holders, or those calls throw IllegalStateException.
 */
package io.devlight.core.platform.adapter.list.base

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.util.MultiTypeDelegate
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder

abstract class SimpleMultiTypeViewBindingAdapter<T : Any>
    : SimpleBaseViewBindingAdapter<T, ViewBinding>(mutableListOf()) {

    /**
     * Null until onAttachedToRecyclerView, and getDefItemViewType and onCreateDefViewHolder throw
     * while it is null.
     */
    private var multiTypeDelegate: MultiTypeDelegate<T>? = null

    /**
     * Keyed by each provider's viewType(). If two providers share a view type, the later one
     * replaces the earlier in lookups.
     */
    private val innerItemProviders: SparseArray<ViewBindingBaseItemProvider<T, ViewBinding>> =
        SparseArray()

    /**
     * Read on every setNewData and every attach, and cast unchecked to the adapter's own type
     * parameters before use.
     */
    abstract val itemProviders: List<ViewBindingBaseItemProvider<out T, out ViewBinding>>

    protected abstract fun getViewType(item: T): Int

    /**
     * Each provider gets the same list reference passed here, so providers and the adapter keep
     * reading the same data.
     */
    override fun setNewData(data: List<T>?) {
        super.setNewData(data)
        itemProviders.forEach {
            (it as ViewBindingBaseItemProvider<T, ViewBinding>).mData = data
        }
    }

    /**
     * Runs on attach after every provider is registered, so overrides can rely on the lookup table
     * being filled.
     */
    protected open fun configureItemProviders(){
        // NO - OP
    }

    override fun bindViewClickListener(baseViewHolder: BaseViewBindingHolder<ViewBinding>?) {
        if (null == baseViewHolder) {
            return
        }
        // Runs before super, so the provider-routed handlers are in place before the base adapter
        // wires any listeners of its own.
        bindClick(baseViewHolder)
        super.bindViewClickListener(baseViewHolder)
    }

    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<ViewBinding> {
        check(multiTypeDelegate != null) { "please use setMultiTypeDelegate first!" }
        return onCreateDefViewBindingHolder(parent, viewType)
    }

    override fun getDefItemViewType(position: Int): Int {
        return multiTypeDelegate?.getDefItemViewType(mData, position)
            ?: throw IllegalStateException("please use setMultiTypeDelegate first!")
    }

    override fun convert(helper: BaseViewBindingHolder<ViewBinding>, item: T) {
        val provider = innerItemProviders[helper.itemViewType]
        provider.mContext = helper.itemView.context
        // Converts the list position to a data index, for example with one header, layout position
        // 3 gives index 2.
        val position = helper.layoutPosition - headerLayoutCount
        provider.convert(helper, item, position)
    }

    override fun convertPayloads(
        helper: BaseViewBindingHolder<ViewBinding>,
        item: T,
        payloads: List<Any>
    ) {
        val provider = innerItemProviders[helper.itemViewType]
        provider.mContext = helper.itemView.context
        val position = helper.layoutPosition - headerLayoutCount
        provider.convertPayloads(helper, item, position, payloads)
    }

    /**
     * Installs provider-routed click and long-click handlers only for the listener kinds the
     * adapter lacks. When both listeners are set it returns and the base adapter handles both.
     */
    private fun bindClick(helper: BaseViewBindingHolder<ViewBinding>) {
        val onItemClickListener = onItemClickListener
        val onItemLongClickListener = onItemLongClickListener
        if (onItemClickListener != null && onItemLongClickListener != null) {
            return
        }
        if (onItemClickListener == null) {
            helper.itemView.setOnClickListener { v: View? ->
                val position = helper.adapterPosition
                // NO_POSITION comes while the holder is being removed or the layout is pending, so
                // the click is dropped instead of indexing mData.
                if (position == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                val adjPosition = position - headerLayoutCount
                val provider = innerItemProviders[helper.itemViewType]
                provider.onClick(helper, mData[adjPosition], adjPosition)
            }
        }
        if (onItemLongClickListener == null) {
            helper.itemView.setOnLongClickListener { v: View? ->
                val position = helper.adapterPosition
                if (position == RecyclerView.NO_POSITION) {
                    return@setOnLongClickListener false
                }
                val adjPosition = position - headerLayoutCount
                val provider = innerItemProviders[helper.itemViewType]
                provider.onLongClick(helper, mData[adjPosition], adjPosition)
            }
        }
    }

    /**
     * Dereferences multiTypeDelegate with !!, so it must be called after the delegate is created.
     */
    private fun registerItemProvider() {
        itemProviders.forEach {
            it as ViewBindingBaseItemProvider<T, ViewBinding>
            val viewType: Int = it.viewType()
            innerItemProviders.append(it.viewType(), it)
            it.mData = mData
            multiTypeDelegate!!.registerItemType(viewType, it.layout())
        }
    }

    /**
     * Each attach builds a new delegate and re-registers every provider. The order matters: the
     * delegate is created first, then providers are registered, then configured, then super runs.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        multiTypeDelegate = object : MultiTypeDelegate<T>() {
            override fun getItemType(t: T): Int {
                return this@SimpleMultiTypeViewBindingAdapter.getViewType(t)
            }
        }
        registerItemProvider()
        configureItemProviders()
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onCreateDefViewBindingHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<ViewBinding> {
        val provider = innerItemProviders[viewType]
        // Throws when no provider was registered for this view type.
        return provider!!.createViewHolder(mLayoutInflater, parent)
    }
}
