/*
 * Holder that keeps a view binding and uses the binding's root as its item view.
 */
package io.devlight.core.platform.adapter.list.base.viewholder

import com.chad.library.adapter.base.BaseViewHolder

open class BaseViewBindingHolder<ViewBinding : androidx.viewbinding.ViewBinding>(
    val viewBinding: ViewBinding
) : BaseViewHolder(viewBinding.root)
