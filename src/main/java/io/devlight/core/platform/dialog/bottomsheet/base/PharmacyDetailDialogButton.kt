/*
 * Sealed button family for the pharmacy detail dialog type, apart from the regular branch.
 */
package io.devlight.core.platform.dialog.bottomsheet.base

sealed class PharmacyDetailDialogButton : DialogButton()
