/*
 * Sealed button family extending RegularDialogButton, so list buttons also count as regular ones.
 */
package io.devlight.core.platform.dialog.bottomsheet.base

sealed class ListDialogButton : RegularDialogButton()
