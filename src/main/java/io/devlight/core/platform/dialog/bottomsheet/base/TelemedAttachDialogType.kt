/*
 * Singleton dialog type whose button family is RegularDialogButton, list buttons included.
 */
package io.devlight.core.platform.dialog.bottomsheet.base

object TelemedAttachDialogType : DialogType<RegularDialogButton>()
