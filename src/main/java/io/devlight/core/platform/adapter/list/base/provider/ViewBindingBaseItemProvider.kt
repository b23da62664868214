/*
 * Base class for item providers used by the multi-type adapter; createViewHolder inflates the
 * provider's binding so the adapter can build a holder for each view type.
 */
package io.devlight.core.platform.adapter.list.base.provider

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.provider.BaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder

abstract class ViewBindingBaseItemProvider<T, ViewBinding : androidx.viewbinding.ViewBinding>
    : BaseItemProvider<T, BaseViewBindingHolder<ViewBinding>>() {
    abstract fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BaseViewBindingHolder<ViewBinding>
}
