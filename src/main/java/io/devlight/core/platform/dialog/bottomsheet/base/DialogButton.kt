/*
 * Sealed root of all dialog button kinds; direct subclasses stay in this package and module.
 */
package io.devlight.core.platform.dialog.bottomsheet.base

sealed class DialogButton
