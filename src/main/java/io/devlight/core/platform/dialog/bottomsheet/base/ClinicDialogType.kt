/*
 * Singleton dialog type whose clicks report buttons from the ListDialogButton family.
 */
package io.devlight.core.platform.dialog.bottomsheet.base

object ClinicDialogType : DialogType<ListDialogButton>()
