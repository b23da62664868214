/*
 * Singleton dialog type whose buttons come from the SingleDialogButton family.
 */
package io.devlight.core.platform.dialog.bottomsheet.base

object DayPickerDialogType : DialogType<SingleDialogButton>()
