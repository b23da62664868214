package io.devlight.webview

import android.os.Bundle
import android.webkit.WebView
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.core.platform.widget.custom.StateWidget
import io.devlight.webview.base.WebViewComponent
import io.devlight.webview.databinding.FragmentWebViewBinding

class WebViewFragment : SingleRequestBaseFragment<DefaultLaunchRequest, FragmentWebViewBinding, WebViewViewModel>(),
    WebViewComponent {

    //region CONST
    companion object {
        const val EXTRA_KEY_WEB_VIEW_FRAGMENT_TITLE = "EXTRA_KEY_WEB_VIEW_FRAGMENT_TITLE"
        const val EXTRA_KEY_WEB_VIEW_FRAGMENT_URL = "EXTRA_KEY_WEB_VIEW_FRAGMENT_URL"
    }
    //endregion

    //region WEBVIEW COMPONENT
    override val headers = HashMap<String, String>()

    override var isErrorOccurred by instanceState(false)

    // Taken from each new view in configureView: a fragment back from the back stack has a new
    // view, and the WebView of the old one was destroyed with it.
    override lateinit var webView: WebView

    override lateinit var stateWidget: StateWidget
    //endregion

    //region INSTANCE STATES
    private val title: String by instanceState("", EXTRA_KEY_WEB_VIEW_FRAGMENT_TITLE)

    private var pendingUrl: String by instanceState(
        "", EXTRA_KEY_WEB_VIEW_FRAGMENT_URL
    )
    //endregion

    //region BASE
    override val viewBinding: FragmentWebViewBinding by viewBindingInflate()

    override val viewModel: WebViewViewModel by viewModel()
    //endregion

    //region CONFIGURATION
    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        webView = viewBinding.wvWebView
        stateWidget = viewBinding.swWebView
        initWebViewComponent(viewLifecycleOwner, savedInstanceState)

        viewBinding.txtWebViewTitle.text = title
        webView.loadUrl(pendingUrl, headers)
    }
    //endregion

    //region BACK PRESS
    override fun onFragmentBackPressed(): Boolean {
        // When hidden, back goes to the base class without touching the web history.
        if (!isVisible) return super.onFragmentBackPressed()

        // After an error, back leaves the fragment rather than walking the web history.
        if (isErrorOccurred) return super.onFragmentBackPressed()

        // The press is consumed only when there is a page to return to; otherwise the base class
        // decides.
        if (webView.canGoBack()) {
            isErrorOccurred = false
            webView.goBack()
            return true
        }

        return super.onFragmentBackPressed()
    }
    //endregion

    //region SAVED INSTANCE
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // webView.url is null until a page has started loading, so the last known URL is kept;
        // configureView loads this value again after recreation.
        pendingUrl = webView.url ?: pendingUrl

        webView.saveState(outState)
    }
    //endregion
}
