/*
 * Singleton button kind belonging to the PharmacyDetailDialogButton family of pharmacy detail
 * buttons.
 */
package io.devlight.core.platform.dialog.bottomsheet.base

object PharmacyNavigateDialogButton : PharmacyDetailDialogButton()
