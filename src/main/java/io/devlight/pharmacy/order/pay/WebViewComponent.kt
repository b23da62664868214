package io.devlight.pharmacy.order.pay

import android.os.Bundle
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.devlight.core.common.proxy.MutableProxy
import io.devlight.core.platform.widget.custom.StateWidget

interface WebViewComponent : LifecycleObserver {

  val myCustomMethod: (String?) -> Unit

  /**
   * Helpful variable to restrict displaying several error message
   */
  var isErrorOccurred: Boolean

  /**
   * Components that must be defined before [initWebViewComponent] invocation
   * 1) Instance of [WebView]
   * 2) Instance of [StateWidget]
   */
  val webView: WebView
  val stateWidget: StateWidget

  /**
   * Headers to be set while making request.
   */
  val headers: Map<String, String>

  /**
   * IMPORTANT! This function should be called inside Activity/Fragment/Dialog.
   * Configures [WebView] with error and warning listeners/handlers.
   * Make sure to pass [lifecycleOwner] - it could handle lifecycle events for [WebView]
   *
   * @see [ErrorHandlingWebViewClient]
   * @see [CustomWebChromeClient]
   */
  fun initWebViewComponent(lifecycleOwner: LifecycleOwner? = null, savedInstanceState: Bundle?) {
    // Without an owner, pause, resume and destroy are never forwarded to the WebView.
    lifecycleOwner?.lifecycle?.addObserver(this)
    configureWebView(savedInstanceState)
    configureStateWidget()
  }

  private fun configureWebView(savedInstanceState: Bundle?) {
    savedInstanceState?.let(webView::restoreState)
    webView.apply {
      // This setting is static and applies to every WebView in the process.
      WebView.setWebContentsDebuggingEnabled(false)
      settings.apply {
        javaScriptEnabled = true
        domStorageEnabled = true
      }

      // Both clients read and write isErrorOccurred through this one proxy, so an error shown by
      // one is not shown again by the other.
      val proxy = MutableProxy<Boolean>({ isErrorOccurred }, { isErrorOccurred = it })
      webViewClient = ErrorHandlingWebViewClient(stateWidget, headers, proxy)
      webChromeClient = CustomWebChromeClient(stateWidget, proxy, myCustomMethod)
    }
  }

  private fun configureStateWidget() {
    stateWidget.apply {
      setAnimationEnabled(false)
      setOnErrorBtnClickListener {
        // Retry works only once the current load has reached 100 percent, so taps during a load
        // are ignored. The flag is cleared first so the reload can report a new error.
        if (webView.progress == 100) {
          isErrorOccurred = false
          webView.reload()
        }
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
    // The WebView must not be used after this call.
    webView.destroy()
  }
}
