package io.devlight.core.platform.dialog.bottomsheet.base

/**
 *  this must be used only for single buttons dialogs
 */
sealed class SingleDialogButton : DialogButton()
