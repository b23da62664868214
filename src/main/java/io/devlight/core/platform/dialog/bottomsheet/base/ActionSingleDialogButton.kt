/*
 * Declares one shared singleton extending SingleDialogButton, adding or overriding nothing.
 */
package io.devlight.core.platform.dialog.bottomsheet.base

object ActionSingleDialogButton : SingleDialogButton()
