/*
 * Singleton button kind in the RegularDialogButton family, reportable by regular dialog types.
 */
package io.devlight.core.platform.dialog.bottomsheet.base

object PhotoDialogButton : RegularDialogButton()
