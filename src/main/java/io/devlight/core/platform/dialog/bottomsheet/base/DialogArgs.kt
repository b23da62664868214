package io.devlight.core.platform.dialog.bottomsheet.base

/**
 * What a shown dialog says and reports: title, content, the button and dialog type it reports with.
 */
data class DialogArgs(
    override val title: StringSource,
    override val content: StringSource?,
    override val buttons: DialogButton?,
    override val type: DialogType<*>?
) : BaseBottomSheetDialogFragment.Args
