package io.devlight.core.platform.dialog.bottomsheet.base

/**
 *  this must be used only for single buttons dialog item click trigger purpose to return result,
 *  not for positive button or negative button
 */
object ItemListDialogButton : ListDialogButton()
