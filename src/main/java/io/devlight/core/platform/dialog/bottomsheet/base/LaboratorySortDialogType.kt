/*
 * Singleton dialog type limited to buttons of the ListDialogButton family.
 */
package io.devlight.core.platform.dialog.bottomsheet.base

object LaboratorySortDialogType : DialogType<ListDialogButton>()
