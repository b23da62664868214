/*
 * Singleton dialog type for RegularDialogButton, a family that also covers list buttons.
 */
package io.devlight.core.platform.dialog.bottomsheet.base

object RegularDialogType : DialogType<RegularDialogButton>()
