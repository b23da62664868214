/*
 * Sealed button family; ListDialogButton narrows it further for list dialogs.
 */
package io.devlight.core.platform.dialog.bottomsheet.base

sealed class RegularDialogButton : DialogButton()
