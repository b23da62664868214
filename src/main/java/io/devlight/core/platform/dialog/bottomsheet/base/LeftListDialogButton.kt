package io.devlight.core.platform.dialog.bottomsheet.base

/**
 *  this must be used only for single buttons dialogs positive button click trigger purpose to return result,
 *  not for item click
 */
object LeftListDialogButton : ListDialogButton()
