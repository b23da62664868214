/*
 * Builds the shared base for bottom sheet dialogs on Material's BottomSheetDialogFragment. Each
 * subclass supplies its typed Args and an analytics id. Hosts hear about clicks and dismissals
 * through listener interfaces typed by data, button family and dialog type. Every listener method
 * has a default, so a host overrides only what it needs.
 */
package io.devlight.core.platform.dialog.bottomsheet.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class BaseBottomSheetDialogFragment<ArgsType : BaseBottomSheetDialogFragment.Args,
        DialogButtonTypeParent : DialogButton> : BottomSheetDialogFragment() {
    companion object {
        /**
         * Each key's value is its own name, so the two strings are distinct and stable.
         */
        const val DIALOG_FRAGMENT_RESULT_KEY = "DIALOG_FRAGMENT_RESULT_KEY"
        const val DIALOG_FRAGMENT_RESULT_ARG_KEY = "DIALOG_FRAGMENT_RESULT_ARG_KEY"
    }

    abstract val analyticsId: String?

    abstract val args: ArgsType

    /**
     * Sealed, so every implementation must sit in this module and package; only title is non-null.
     */
    sealed interface Args {
        val title: StringSource
        val content: StringSource?
        val buttons: DialogButton?
        val type: DialogType<*>?
    }

    /**
     * The host's view of a dialog: whether a click counts, what happens on it, and whether the
     * clicked button then loads (the dialog stays) or the dialog closes (null: it closes).
     */
    interface OnBottomSheetDialogFragmentClickListener<Data, ButtonType : DialogButton, Type : DialogType<out ButtonType>> {
        /**
         * Returns true by default, so a listener that skips this accepts every click.
         */
        fun shouldBottomSheetDialogFragmentAcceptClick(
            dialog: BottomSheetDialogFragment, dialogType: Type, buttonType: ButtonType, data: Data?
        ): Boolean = true

        fun onBottomSheetDialogFragmentClick(
            dialog: BottomSheetDialogFragment, dialogType: Type, buttonType: ButtonType, data: Data?
        ) {
        }

        /**
         * The result is a nullable Boolean rather than a Boolean, so a listener can decline to
         * decide; the default returns null.
         */
        fun shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
            dialog: BottomSheetDialogFragment, dialogType: Type, buttonType: ButtonType, data: Data?
        ): Boolean? = null
    }

    interface OnBottomSheetDialogFragmentDismissListener<Data, ButtonType : DialogButton, Type : DialogType<out ButtonType>> {
        fun onBottomSheetDialogFragmentDismiss(dialog: BottomSheetDialogFragment, dialogType: Type, data: Data?) {
        }
    }

    /**
     * For a property a dialog does not use: reading or writing it throws.
     */
    class ExceptionOnUseDelegate<T> : ReadWriteProperty<Any?, T> {
        /**
         * Both accessors always throw, so the property never holds a value; when thisRef is null,
         * the message ends with the text null.
         */
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            throw UnsupportedOperationException("${property.name} is not used by ${thisRef?.javaClass?.simpleName}")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) =
            throw UnsupportedOperationException("${property.name} is not used by ${thisRef?.javaClass?.simpleName}")
    }

    sealed interface DialogCallbackResult {
        object PositiveButtonClicked : DialogCallbackResult
        object NegativeButtonClicked : DialogCallbackResult
    }

}
