/*
 * Drives a StateWidget from WebView load progress and reports each URL change to a callback. While
 * progress is below 100 it shows loading. At 100 it shows ERROR or CONTENT depending on the shared
 * flag that the WebViewClient sets.
 */
package io.devlight.pharmacy.order.pay

import android.webkit.WebChromeClient
import android.webkit.WebView
import io.devlight.core.common.proxy.MutableProxy
import io.devlight.core.platform.widget.custom.StateWidget

class CustomWebChromeClient(
    private val stateWidget: StateWidget,
    private val isErrorOccurredProxy: MutableProxy<Boolean>,
    private val myCustomMethod: (String?) -> Unit
) : WebChromeClient() {

    private var lastProgress = 0
    /**
     * Starts as "", so the first progress event with any URL fires the callback, even a null URL.
     */
    private var mUrl: String? = ""

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)

        // The String? equals extension treats null as unequal to "", so a null URL after "" also
        // counts as a change.
        if (!view?.url.equals(mUrl)) {
            mUrl = view?.url
            myCustomMethod(mUrl)
        }

        // Repeated progress values are skipped, so the state is not set twice for the same step.
        if (lastProgress == newProgress) return
        lastProgress = newProgress

        if (newProgress == 100) {
            stateWidget?.setCurrentState(
                if (isErrorOccurredProxy.get()) {
                    StateWidget.State.ERROR
                } else {
                    StateWidget.State.CONTENT
                }
            )
            stateWidget.setLoading(false)
        } else if (stateWidget != null) {
            stateWidget.setLoading(true)
        }
    }
}
