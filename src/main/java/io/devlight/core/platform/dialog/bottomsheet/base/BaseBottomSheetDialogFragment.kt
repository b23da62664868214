package io.devlight.core.platform.dialog.bottomsheet.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Both type parameters are fixed per subclass. Args is sealed, so every argument type must be
 * declared in this module and package, next to this class.
 */
abstract class BaseBottomSheetDialogFragment<ArgsType : BaseBottomSheetDialogFragment.Args,
        DialogButtonTypeParent : DialogButton> : BottomSheetDialogFragment() {
    companion object {
        /**
         * Both keys live in the companion, so every subclass uses the same result key names.
         */
        const val DIALOG_FRAGMENT_RESULT_KEY = "DIALOG_FRAGMENT_RESULT_KEY"
        const val DIALOG_FRAGMENT_RESULT_ARG_KEY = "DIALOG_FRAGMENT_RESULT_ARG_KEY"
    }

    abstract val analyticsId: String?

    abstract val args: ArgsType

    sealed interface Args {
        val title: StringSource
        val content: StringSource?
        val buttons: DialogButton?
        val type: DialogType<*>?
    }

    sealed interface DialogCallbackResult {
        object PositiveButtonClicked : DialogCallbackResult
        object NegativeButtonClicked : DialogCallbackResult
    }

}
