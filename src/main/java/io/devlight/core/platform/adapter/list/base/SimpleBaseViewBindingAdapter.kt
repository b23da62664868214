/*
 * Adapts the base list adapter to view-binding holders: holder creation goes through the abstract
 * onCreateDefViewBindingHolder, so a subclass only builds a holder around its own binding.
 */
package io.devlight.core.platform.adapter.list.base

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder

abstract class SimpleBaseViewBindingAdapter<Model, ViewBinding : androidx.viewbinding.ViewBinding> :
    BaseAdapter<Model, BaseViewBindingHolder<ViewBinding>> {

    constructor(
        layoutResId: Int,
        data: MutableList<Model>?
    ) : super(layoutResId, data)

    constructor(data: MutableList<Model>?) : super(data)

    constructor(@LayoutRes layoutResId: Int) : super(layoutResId)

    /**
     * Whatever this returns is handed back unchanged by onCreateDefViewHolder, so it decides how
     * every row's binding is inflated.
     */
    abstract fun onCreateDefViewBindingHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<ViewBinding>

    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<ViewBinding> {
        return onCreateDefViewBindingHolder(parent, viewType)
    }

    override fun convertPayloads(
        helper: BaseViewBindingHolder<ViewBinding>,
        item: Model,
        payloads: List<Any>
    ) {
        super.convertPayloads(helper, item, payloads)
    }

    /**
     * Binds nothing by default, so a subclass that shows item content overrides it.
     */
    override fun convert(helper: BaseViewBindingHolder<ViewBinding>, item: Model) {
    }
}
