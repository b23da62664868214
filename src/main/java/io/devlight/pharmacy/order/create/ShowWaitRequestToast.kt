/*
 * This toast configuration sets only the wait-request error text.
 */
package io.devlight.pharmacy.order.create

import io.devlight.core.platform.extension.SimpleToastBuilder

internal val showWaitRequestToast: SimpleToastBuilder.() -> Unit = {
  textResId = R.string.app_error_description_wait_request
}
