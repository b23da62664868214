/*
 * Singleton button kind in the ListDialogButton family, reportable by list dialog types.
 */
package io.devlight.core.platform.dialog.bottomsheet.base

object RightListDialogButton : ListDialogButton()
