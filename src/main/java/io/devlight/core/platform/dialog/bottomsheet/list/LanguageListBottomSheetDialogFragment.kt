/*
 * Shows a bottom-sheet list of every Language value and checks the one the LanguageManager reports
 * as current. newInstance puts the title, cancel and close-button setup into the arguments, and
 * dialogBuilder reads them back under the same key. convertItemView binds each row. On a tap,
 * getButtonType classifies the view and obtainDataForView turns it into the chosen Language.
 */
package io.devlight.core.platform.dialog.bottomsheet.list

import android.view.View
import io.devlight.core.common.language.Language
import io.devlight.core.platform.R
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.bundle.BundleBuilder
import io.devlight.core.platform.databinding.ItemDialogListBinding
import io.devlight.core.platform.dialog.bottomsheet.base.ItemListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.LanguageDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.ListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.simple.ListBaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder
import io.devlight.core.platform.language.LanguageManager
import org.kodein.di.instance

class LanguageListBottomSheetDialogFragment : ListBaseBottomSheetDialogFragment<Language, ListDialogButton, LanguageDialogType>() {

    companion object {

        /**
         * Used both by newInstance and by the dialogBuilder delegate, so the two must keep the
         * same key.
         */
        private const val EXTRA_KEY_BUILDER = "EXTRA_KEY_BUILDER"

        fun newInstance(): LanguageListBottomSheetDialogFragment {
            val fragment = LanguageListBottomSheetDialogFragment()

            BundleBuilder().apply {
                toValue(
                    key = EXTRA_KEY_BUILDER,
                    value = SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder().apply {
                        titleTextResId = R.string.language_app_language_title
                        isCancelable = true
                        isCloseButtonVisible = true
                    }
                )
            }.build().also {
                fragment.arguments = it
            }
            return fragment
        }
    }

    override val dialogType: LanguageDialogType = LanguageDialogType

    override val dialogListDataAdapter by instance<DialogListDataAdapter<Language>>()

    private val languageManager by instance<LanguageManager>()
    /**
     * Read on first access and then kept, so a language change while the dialog is open does not
     * move the check mark.
     */
    private val currentLanguage by lazy { languageManager.language }

    override var dialogBuilder: SimpleDialogBuilder by instanceState(
        customKey = EXTRA_KEY_BUILDER,
        defaultValue = SimpleDialogBuilder()
    )
    /**
     * Language.values() already comes in ordinal order, so rows appear in enum declaration order.
     */
    override var listData = Language.values().sortedBy { it.ordinal }.toMutableList()

    /**
     * Keeps the base binding and then checks only the row equal to currentLanguage. For example,
     * if the current language is the second enum value, only the second row is checked.
     */
    override val convertItemView: (BaseViewBindingHolder<ItemDialogListBinding>, Language) -> Unit = { helper, data ->
        super.convertItemView(helper, data)
        helper.viewBinding.root.isChecked = data == currentLanguage
    }

    /**
     * Only the item button id is recognised, and any other view id throws NotImplementedError.
     */
    override fun getButtonType(view: View): ListDialogButton = when (view.id) {
        R.id.btn_item_dialog -> ItemListDialogButton
        else -> throw NotImplementedError(
            /* message = */ "handle another dialog button types"
        )
    }

    /**
     * The cast needs the row's tag to hold a Language; with a null or other tag the cast throws.
     */
    override fun obtainDataForView(view: View, buttonType: ListDialogButton): Language = when (buttonType) {
        is ItemListDialogButton -> view.tag as Language
        else -> throw NotImplementedError(
            /* message = */ "not implemented buttonType ($buttonType) for dialog ${this::class.java.simpleName}"
        )
    }
}
