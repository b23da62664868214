/*
 * Shows a bottom-sheet list for picking a Sex value or no value, with the row that matches the
 * preselected value checked. newInstance stores the dialog setup and the optional preselection in
 * the arguments, and the two delegated properties read them back by the same keys. convertItemView
 * writes each item into its row's text and tag and sets this fragment as the click listener. On a
 * click, getButtonType and obtainDataForView recover the item from that tag.
 */
package io.devlight.core.platform.dialog.bottomsheet.list

import android.view.View
import io.devlight.core.platform.R
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.bundle.BundleBuilder
import io.devlight.core.platform.databinding.ItemDialogListBinding
import io.devlight.core.platform.dialog.bottomsheet.base.ItemListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.ListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.SexDialogType
import io.devlight.core.platform.dialog.bottomsheet.simple.ListBaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder
import io.devlight.model.Sex
import org.kodein.di.instance

class SexListBottomSheetDialogFragment : ListBaseBottomSheetDialogFragment<Sex?, ListDialogButton, SexDialogType>() {

    companion object {

        private const val EXTRA_KEY_BUILDER = "EXTRA_KEY_BUILDER"
        /**
         * Carries the preselection passed to newInstance; selectedSex reads it back under this
         * key.
         */
        private const val EXTRA_KEY_SELECTED_SEX = "EXTRA_KEY_SELECTED_SEX"

        fun newInstance(selectedSex: Sex? = null): SexListBottomSheetDialogFragment {
            val fragment = SexListBottomSheetDialogFragment()

            BundleBuilder().apply {
                toValue(
                    key = EXTRA_KEY_BUILDER,
                    value = SimpleDialogBuilder().apply {
                        titleTextResId = R.string.profile_sex
                        isCancelable = true
                        isCloseButtonVisible = true
                    }
                )
                toValue(
                    key = EXTRA_KEY_SELECTED_SEX,
                    value = selectedSex
                )
            }.build().also {
                fragment.arguments = it
            }
            return fragment
        }
    }

    override val dialogType: SexDialogType = SexDialogType

    override val dialogListDataAdapter by instance<DialogListDataAdapter<Sex?>>()

    override var dialogBuilder: SimpleDialogBuilder by instanceState(
        customKey = EXTRA_KEY_BUILDER,
        defaultValue = SimpleDialogBuilder()
    )
    /**
     * May be null, which lines up with the leading null row in listData.
     */
    private val selectedSex by instanceStateNullable<Sex?>(EXTRA_KEY_SELECTED_SEX)

    // A null item comes first, followed by every Sex value
    override var listData = (listOf<Sex?>(null) + Sex.values()).toMutableList()

    override val convertItemView: (BaseViewBindingHolder<ItemDialogListBinding>, Sex?) -> Unit = { helper, data ->
        super.convertItemView(helper, data)
        with(helper.viewBinding.root) {
            // The adapter also names the null item, so its row gets text like any other.
            text = dialogListDataAdapter.getName(data)
            // obtainDataForView reads this tag back, so a click yields the item the row was bound
            // with.
            tag = data
            // Equality includes null. When selectedSex is null, the leading null row is the one
            // checked; otherwise only the matching Sex row is checked.
            isChecked = data == selectedSex
            // The fragment itself is the click listener for every row.
            setOnClickListener(this@SexListBottomSheetDialogFragment)
        }
    }

    /**
     * Only the item button id maps to a type, and any other view id throws NotImplementedError.
     */
    override fun getButtonType(view: View): ListDialogButton = when (view.id) {
        R.id.btn_item_dialog -> ItemListDialogButton
        else -> throw NotImplementedError(
            /* message = */ "handle another dialog button types"
        )
    }

    /**
     * The safe cast gives null both for the null row and for a tag that is not a Sex. Other button
     * types go to the base implementation.
     */
    override fun obtainDataForView(view: View, buttonType: ListDialogButton): Sex? = when (buttonType) {
        is ItemListDialogButton -> view.tag as? Sex
        else -> super.obtainDataForView(view, buttonType)
    }
}
