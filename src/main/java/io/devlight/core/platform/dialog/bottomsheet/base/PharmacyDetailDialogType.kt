/*
 * Singleton dialog type whose buttons must come from the PharmacyDetailDialogButton family.
 */
package io.devlight.core.platform.dialog.bottomsheet.base

object PharmacyDetailDialogType : DialogType<PharmacyDetailDialogButton>()
