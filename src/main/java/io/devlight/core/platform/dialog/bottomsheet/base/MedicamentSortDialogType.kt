/*
 * Singleton dialog type tied to the ListDialogButton family of buttons.
 */
package io.devlight.core.platform.dialog.bottomsheet.base

object MedicamentSortDialogType : DialogType<ListDialogButton>()
