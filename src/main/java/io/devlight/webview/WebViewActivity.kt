/*
 * Hosts a web view that loads a URL passed in the launching intent and closes on a back button.
 * Its views are bound lazily and handed to the WebViewComponent setup in configureView, which runs
 * before the first loadUrl. The error flag is kept in instance state, so it survives recreation.
 */
package io.devlight.webview

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.core.platform.widget.custom.StateWidget
import io.devlight.webview.base.WebViewComponent
import io.devlight.webview.databinding.ActivityWebViewBinding
import kotlin.reflect.full.functions
import org.kodein.di.direct
import org.kodein.di.instance

class WebViewActivity : BaseActivity<DefaultLaunchRequest, ActivityWebViewBinding, WebViewViewModel>(), View.OnClickListener, WebViewComponent {

    /**
     * Exposed as a read-only Map and never filled here, so the initial load sends no extra
     * headers.
     */
    override val headers: Map<String, String> = HashMap()

    /**
     * Starts false and is restored from the saved instance state when the activity is recreated.
     */
    override var isErrorOccurred: Boolean by instanceState(false)

    override val webView: WebView by lazy { viewBinding.wbWebView }

    override val stateWidget: StateWidget by lazy { viewBinding.swWebView }

    // Inflates the binding through its single-argument static inflate(LayoutInflater) found by reflection
    override val viewBinding: ActivityWebViewBinding by lazy {
        ActivityWebViewBinding::class.functions
                .first { it.name == "inflate" && it.parameters.size == 1 }
                .call(layoutInflater) as ActivityWebViewBinding
    }

    override val viewModel: WebViewViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(WebViewViewModel::class.java)
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // Must come after super.configureView so that the binding's web view and state widget are
        // set up before the page load below.
        initWebViewComponent(lifecycleOwner = this, savedInstanceState = savedInstanceState)

        setClickListenerTo(viewBinding.btnWebViewBack)
        // The URL is read from the "EXTRA_KEY_WEB_VIEW_URL" extra. If the intent, its extras or
        // that key is missing, !! throws a NullPointerException during configureView.
        webView.loadUrl(
                intent?.extras?.getString("EXTRA_KEY_WEB_VIEW_URL")!!,
                headers
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_web_view_back -> {
                // Closes the whole activity instead of stepping back through the web view's
                // history.
                finish()
            }
        }
    }

}
