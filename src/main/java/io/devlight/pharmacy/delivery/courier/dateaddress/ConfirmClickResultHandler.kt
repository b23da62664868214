/*
 * Handles a confirm click by ignoring the first argument: while waiting, it shows the wait toast
 * and returns true, otherwise false.
 */
package io.devlight.pharmacy.delivery.courier.dateaddress

import io.devlight.core.platform.extension.showToastSimple

private object ConfirmClickResultHandler : (Any, Boolean) -> Boolean {
    override fun invoke(ignored: Any, isWaiting: Boolean): Boolean {
        if (isWaiting) {
            showToastSimple(ShowWaitToastAction)
            return true
        } else return false
    }
}
