/*
 * Singleton dialog type restricted to buttons of the SingleDialogButton family.
 */
package io.devlight.core.platform.dialog.bottomsheet.base

object EditTextBottomSheetDialogType : DialogType<SingleDialogButton>()
