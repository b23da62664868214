/*
 * Singleton button kind in the PharmacyDetailDialogButton family, reportable by
 * PharmacyDetailDialogType.
 */
package io.devlight.core.platform.dialog.bottomsheet.base

object PharmacyMedicamentOrderCheckoutDialogButton : PharmacyDetailDialogButton()
