/*
 * Turns WebView load progress into StateWidget states. Below 100 it shows loading. At 100 it stops
 * loading and shows ERROR or CONTENT, going by the flag that ErrorHandlingWebViewClient sets.
 */
package io.devlight.webview.client

import android.webkit.WebChromeClient
import android.webkit.WebView
import io.devlight.core.common.proxy.MutableProxy
import io.devlight.core.platform.widget.custom.StateWidget

class CustomWebChromeClient(private val stateWidget: StateWidget, private val isErrorOccurredProxy: MutableProxy<Boolean>) : WebChromeClient() {

    private var lastProgress = 0

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Repeated values are skipped, so two reports of 100 in a row set the widget state only
        // once.
        if (lastProgress == newProgress) return
        else lastProgress = newProgress

        if (newProgress == 100) {
            stateWidget?.setCurrentState(if (isErrorOccurredProxy.get()) StateWidget.State.ERROR else StateWidget.State.CONTENT)
            stateWidget?.setLoading(false)
        } else {
            stateWidget?.setLoading(true)
        }
    }
}
