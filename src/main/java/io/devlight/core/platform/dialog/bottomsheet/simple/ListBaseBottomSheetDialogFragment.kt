/*
 * Base bottom sheet that shows a list of Data in a RecyclerView inside the list layout, instead of
 * a single data item. Subclasses provide listData and may replace listAdapter or
 * dialogListDataAdapter. configureExtraContent gives the adapter a copy of listData and attaches
 * it. The default DialogListAdapter binds each row through convertItemView, which stores the item
 * in the row's tag and sends its clicks to callOnClick. stopAllLoadingButtonsIfNeeded also clears
 * the loading state of the rows.
 */
package io.devlight.core.platform.dialog.bottomsheet.simple

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.forEach
import androidx.recyclerview.widget.RecyclerView
import io.devlight.core.platform.R
import io.devlight.core.platform.adapter.list.base.BaseAdapter
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.databinding.ItemDialogListBinding
import io.devlight.core.platform.databinding.LayoutDialogBottomSheetListComponentBinding
import io.devlight.core.platform.dialog.bottomsheet.base.BaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.toolbox.helper.recyclerview.snap.OffsetGravitySnapHelper

abstract class ListBaseBottomSheetDialogFragment<Data, ButtonType : DialogButton, Type : DialogType<out ButtonType>> :
    SimpleBaseBottomSheetDialogFragment<Data, ButtonType, Type,
            SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder, LayoutDialogBottomSheetListComponentBinding>() {

    /**
     * Supplies the label shown for each item in a default row.
     */
    interface DialogListDataAdapter<T> {
        fun getName(data: T): CharSequence
    }

    /**
     * The single data property is replaced by a delegate; list dialogs keep their items in
     * listData.
     */
    override var data: Data? by BaseBottomSheetDialogFragment.ExceptionOnUseDelegate()

    protected open val listData: List<Data> = ArrayList()
    protected open val listAdapter: BaseAdapter<Data, *> = DialogListAdapter()

    protected open val dialogListDataAdapter: DialogListDataAdapter<Data>? = null

    /**
     * Without a dialogListDataAdapter the row text is null. The tag lets click handling recover
     * the item. The cast requires listAdapter to implement View.OnClickListener, as
     * DialogListAdapter does.
     */
    protected open val convertItemView: (BaseViewBindingHolder<ItemDialogListBinding>, Data) -> Unit = { helper, item ->
        helper.viewBinding.root.run {
            text = dialogListDataAdapter?.getName(item)
            tag = item
            setOnClickListener(listAdapter as View.OnClickListener)
        }
    }

    override val extraContentBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> LayoutDialogBottomSheetListComponentBinding
        get() = LayoutDialogBottomSheetListComponentBinding::inflate

    override fun configureExtraContent(extraViewBinding: LayoutDialogBottomSheetListComponentBinding, savedInstanceState: Bundle?) {
        super.configureExtraContent(extraViewBinding, savedInstanceState)
        // toMutableList gives the adapter its own copy, so changes the adapter makes do not touch
        // listData.
        listAdapter.setNewData(listData.toMutableList())
        extraViewBinding.rvDialogBsList.adapter = listAdapter
    }

    override fun stopAllLoadingButtonsIfNeeded() {
        super.stopAllLoadingButtonsIfNeeded()
        // Only the row views currently laid out are children of the RecyclerView, so only those
        // are reset.
        extraContentViewBinding?.rvDialogBsList?.forEach {
            setLoadingIfEligible(it, getButtonType(it), false)
        }
    }

    protected inner class DialogListAdapter : SimpleBaseViewBindingAdapter<Data, ItemDialogListBinding>(
        R.layout.item_dialog_list), View.OnClickListener {

        override fun onCreateDefViewBindingHolder(parent: ViewGroup, viewType: Int): BaseViewBindingHolder<ItemDialogListBinding> {
            return BaseViewBindingHolder(ItemDialogListBinding.inflate(mLayoutInflater, parent, false))
        }

        override fun convert(helper: BaseViewBindingHolder<ItemDialogListBinding>, item: Data) {
            convertItemView(helper, item)
        }

        override fun onClick(v: View?) {
            // A null view is ignored; otherwise the click is sent to the base handler with the
            // button type for that view.
            v?.apply { callOnClick(v, getButtonType(v)) }
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            // SnapHelper.attachToRecyclerView throws if another fling listener is already set, so
            // the snap helper is attached only once, even when the adapter is attached again.
            if(recyclerView.onFlingListener == null) {
                val gravity = Gravity.TOP
                val snapHelper = OffsetGravitySnapHelper(gravity)
                snapHelper.attachToRecyclerView(recyclerView)
            }
        }
    }

}
