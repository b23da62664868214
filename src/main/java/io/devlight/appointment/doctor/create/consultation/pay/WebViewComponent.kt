/*
 * Sets up a WebView and its StateWidget for a host that implements this interface and calls
 * initWebViewComponent once. That call registers the lifecycle callbacks, restores saved WebView
 * state, and enables JavaScript and DOM storage. It also installs both clients, bound to
 * isErrorOccurred through one proxy. The error button clears the flag and reloads the page.
 */
package io.devlight.appointment.doctor.create.consultation.pay

import android.os.Bundle
import android.webkit.WebView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import io.devlight.core.common.proxy.MutableProxy
import io.devlight.core.platform.widget.custom.StateWidget

interface WebViewComponent : LifecycleObserver {
    val webView: WebView
    val headers: Map<String, String>
    val stateWidget: StateWidget
    val myCustomMethod: (String?) -> Unit
    var isErrorOccurred: Boolean

    /**
     * lifecycleOwner is optional; without it, pause, resume and destroy are not forwarded to the
     * WebView.
     */
    fun initWebViewComponent(
        lifecycleOwner: LifecycleOwner? = null,
        savedInstanceState: Bundle?,
    ) {
        lifecycleOwner?.lifecycle?.addObserver(this)
        configureWebView(savedInstanceState)
        configureStateWidget()
    }

    private fun configureWebView(savedInstanceState: Bundle?) {
        savedInstanceState?.let(webView::restoreState)
        WebView.setWebContentsDebuggingEnabled(false)
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        // Shared between both clients so the chrome client can show the error state once loading ends
        val isErrorOccurredProxy = MutableProxy({ isErrorOccurred }, { isErrorOccurred = it })
        webView.webViewClient = ErrorHandlingWebViewClient(stateWidget, headers, isErrorOccurredProxy)
        webView.webChromeClient = CustomWebChromeClient(stateWidget, isErrorOccurredProxy, myCustomMethod)
    }

    private fun configureStateWidget() {
        stateWidget.setAnimationEnabled(false)
        stateWidget.setOnErrorBtnClickListener {
            // Taps while a page is still loading are ignored. The flag is cleared before
            // reloading, so the next completed load shows content unless a new error arrives.
            if (webView.progress == 100) {
                isErrorOccurred = false
                webView.reload()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        webView.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        webView.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroyView() {
        webView.destroy()
    }
}
