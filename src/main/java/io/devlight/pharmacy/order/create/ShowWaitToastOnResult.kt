/*
 * Shows the wait-request toast only when result is true, and returns result unchanged.
 */
package io.devlight.pharmacy.order.create

import io.devlight.core.platform.extension.showToastSimple

internal val showWaitToastOnResult = { _: Any, result: Boolean ->
  if (result) {
    showToastSimple(showWaitRequestToast)
    true
  } else false
}
