/*
 * Lets a screen that owns a WebView and a StateWidget share one setup. The screen calls
 * initWebViewComponent once, after webView, stateWidget and headers are ready. That call restores
 * any saved page state, turns on JavaScript and DOM storage, and installs the two clients. Both
 * clients read and write the screen's isErrorOccurred flag through one shared proxy. When the
 * screen passes a lifecycle owner, its pause, resume and destroy events are passed on to the
 * WebView.
 */
package io.devlight.webview.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.devlight.core.common.proxy.MutableProxy
import io.devlight.core.platform.widget.custom.StateWidget
import io.devlight.webview.client.CustomWebChromeClient
import io.devlight.webview.client.ErrorHandlingWebViewClient

@SuppressLint("SetJavaScriptEnabled")
interface WebViewComponent : LifecycleObserver {

    val webView: WebView

    val stateWidget: StateWidget

    val headers: Map<String, String>

    var isErrorOccurred: Boolean

    /**
     * With a null lifecycleOwner no observer is added, so the WebView never gets onPause, onResume
     * or destroy from here.
     */
    fun initWebViewComponent(lifecycleOwner: LifecycleOwner? = null, savedInstanceState: Bundle?) {
        lifecycleOwner?.lifecycle?.addObserver(this)
        configureWebView(savedInstanceState)
        configureStateWidget()
    }

    private fun configureWebView(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            webView.restoreState(it)
        }
        WebView.setWebContentsDebuggingEnabled(false)
        webView.settings.apply {
            javaScriptEnabled = true
            @Suppress("DEPRECATION")
            domStorageEnabled = true
        }
        // Wraps the getter and setter of isErrorOccurred, so both clients read and change the
        // implementer's own property.
        val isErrorOccurredProxy = MutableProxy({ isErrorOccurred }, { isErrorOccurred = it })
        webView.webViewClient = ErrorHandlingWebViewClient(stateWidget, headers, isErrorOccurredProxy)
        webView.webChromeClient = CustomWebChromeClient(stateWidget, isErrorOccurredProxy)
    }

    private fun configureStateWidget() {
        stateWidget.setAnimationEnabled(false)
        stateWidget.setOnErrorBtnClickListener {
            // Retry only works once the current load is finished, so a click during loading does
            // nothing. The flag is cleared first so that the chrome client shows CONTENT at 100
            // unless a new error sets it again.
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
        // After destroy the WebView cannot be used again.
        webView.destroy()
    }
}
