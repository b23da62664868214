/*
 * Drives a StateWidget from a WebView's page-load progress. Each progress callback first reports a
 * changed URL through myCustomMethod, even when the progress value repeats. A new value below 100
 * shows loading. At 100 the widget switches to ERROR or CONTENT, depending on the error flag that
 * the web view client sets through the shared proxy.
 */
package io.devlight.appointment.doctor.create.consultation.pay

import android.webkit.WebChromeClient
import android.webkit.WebView

import io.devlight.core.common.proxy.MutableProxy
import io.devlight.core.platform.widget.custom.StateWidget
import io.devlight.core.platform.widget.custom.StateWidget.State.CONTENT
import io.devlight.core.platform.widget.custom.StateWidget.State.ERROR

class CustomWebChromeClient(
    private val stateWidget: StateWidget,
    private val isErrorOccurredProxy: MutableProxy<Boolean>,
    private val myCustomMethod: (String?) -> Unit,
) : WebChromeClient() {

    /**
     * Starts at 0, so a first callback carrying 0 counts as unchanged and leaves the widget
     * untouched.
     */
    private var lastProgress: Int = 0
    private var mUrl: String? = ""

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        if (view?.url != mUrl) {
            mUrl = view?.url
            myCustomMethod(mUrl)
        }
        if (lastProgress == newProgress) return
        lastProgress = newProgress

        if (newProgress == 100) {
            stateWidget.setCurrentState(if (isErrorOccurredProxy.get()) ERROR else CONTENT)
            stateWidget.setLoading(false)
        } else {
            stateWidget.setLoading(true)
        }
    }
}
