/*
 * Builds a bottom sheet dialog whose content is an edit-text layout, whose data is a promo code
 * string, and which has one action button. The companion's newInstance runs the caller's
 * EditTextDialogBuilder block. It then copies the title, button text, cancelable and close-button
 * options onto a SimpleDialogBuilder, and stores that builder and the promo code text in the
 * fragment arguments under two keys. The dialogBuilder and data properties are read through
 * instanceState delegates bound to those same keys. Clicks are turned into button types by view id
 * through getButtonType.
 */
package io.devlight.core.platform.dialog.bottomsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes

import io.devlight.core.platform.R
import io.devlight.core.platform.bundle.BundleBuilder
import io.devlight.core.platform.databinding.LayoutDialogBottomSheetEditTextComponentBinding
import io.devlight.core.platform.dialog.bottomsheet.base.ActionSingleDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.EditTextBottomSheetDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.SingleDialogButton
import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder

class EditTextBottomSheetDialogFragment :
    SimpleBaseBottomSheetDialogFragment<String, SingleDialogButton, EditTextBottomSheetDialogType,
            SimpleDialogBuilder, LayoutDialogBottomSheetEditTextComponentBinding>() {

    override val dialogType: EditTextBottomSheetDialogType =
        EditTextBottomSheetDialogType

    /**
     * Bound to EXTRA_KEY_BUILDER, the key newInstance stores the mapped builder under; the fresh
     * SimpleDialogBuilder here is only the default value handed to the delegate.
     */
    override var dialogBuilder: SimpleDialogBuilder by instanceState(
        defaultValue = SimpleDialogBuilder(),
        customKey = EXTRA_KEY_BUILDER
    )

    /**
     * Uses the same key that newInstance writes the promo code text into, so the two must stay equal.
     */
    override var data: String? by instanceState(
        defaultValue = null,
        customKey = EXTRA_KEY_PROMOCODE
    )

    /**
     * Caller-facing options for newInstance: only promoCodeText is stored under its own key, and
     * every other field is copied onto a SimpleDialogBuilder, with the select button becoming its
     * right button.
     */
    class EditTextDialogBuilder {
        var promoCodeText: String? = null
        @StringRes
        var titleTextResId: Int = R.string.profile_date
        // Copied to titleText next to titleTextResId; the shown code sets both and does not pick
        // between them.
        var titleText: CharSequence = ""
        @StringRes
        var selectButtonTextResId: Int = R.string.app_select
        var selectButtonText: CharSequence = ""
        var isCancelable: Boolean = true
        var isCloseButtonVisible: Boolean = true
    }

    /**
     * Returns the generated binding's inflate function, which creates the edit-text content
     * layout.
     */
    override val extraContentBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> LayoutDialogBottomSheetEditTextComponentBinding
        get() = LayoutDialogBottomSheetEditTextComponentBinding::inflate

    /**
     * Only the right button id is mapped, to ActionSingleDialogButton; a click from any other view
     * id throws NotImplementedError.
     */
    override fun getButtonType(view: View): SingleDialogButton =
        when (view.id) {
            R.id.lb_dialog_bs_right -> ActionSingleDialogButton
            else -> throw NotImplementedError("handle another dialog button types")
        }

    companion object {
        private const val EXTRA_KEY_BUILDER = "EXTRA_KEY_BUILDER"
        private const val EXTRA_KEY_PROMOCODE = "EXTRA_KEY_PROMOCODE"

        fun newInstance(builder: EditTextDialogBuilder.() -> Unit) =
            EditTextBottomSheetDialogFragment().apply {
                // The caller's block runs on a fresh builder, so any field it leaves unset keeps
                // the default declared in EditTextDialogBuilder.
                val editTextDialogBuilder = EditTextDialogBuilder().apply(builder)
                // The edit text options are mapped onto the generic simple dialog builder
                val dialogBuilder = SimpleDialogBuilder().apply {
                    titleTextResId = editTextDialogBuilder.titleTextResId
                    titleText = editTextDialogBuilder.titleText
                    rightButtonTextResId = editTextDialogBuilder.selectButtonTextResId
                    rightButtonText = editTextDialogBuilder.selectButtonText
                    isCancelable = editTextDialogBuilder.isCancelable
                    isCloseButtonVisible = editTextDialogBuilder.isCloseButtonVisible
                }
                // Both values go into arguments under the keys the delegates read, and
                // promoCodeText is written even when it is null.
                arguments = BundleBuilder().apply {
                    toValue(EXTRA_KEY_BUILDER, dialogBuilder)
                    toValue(EXTRA_KEY_PROMOCODE, editTextDialogBuilder.promoCodeText)
                }.build()
            }
    }
}
