/*
 * Sealed marker for dialog kinds; its type parameter fixes which button family a dialog reports.
 */
package io.devlight.core.platform.dialog.bottomsheet.base

sealed class DialogType<ButtonTypeParent : DialogButton>
