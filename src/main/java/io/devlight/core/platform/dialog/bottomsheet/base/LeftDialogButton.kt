/*
 * Singleton button kind in the RegularDialogButton family, so RegularDialogType dialogs can report
 * it.
 */
package io.devlight.core.platform.dialog.bottomsheet.base

object LeftDialogButton : RegularDialogButton()
