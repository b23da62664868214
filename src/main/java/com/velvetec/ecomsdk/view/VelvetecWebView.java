/*
 * Drives a payment inside a WebView and reports one outcome back. startTransaction checks and
 * stores the transaction and listener, and when told to complete, wipes earlier state and posts
 * the transaction's data to its URL. The client then watches each navigation for a URL containing
 * the finish marker, copies its query values into the transaction's result, and sends success to
 * the hosting activity or an error to the listener. The flags loadFailed and redirectHandled pass
 * state between the client's callbacks, and listener is set to null after a report so one
 * transaction reports at most once.
 */
package com.velvetec.ecomsdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import unnamed.ErrorFactory;
import unnamed.PaymentError;
import unnamed.PaymentFragment;
import unnamed.StringUtils;
import unnamed.PaymentCallback;
import unnamed.PaymentListener;
import unnamed.TransactionData;
import unnamed.PaymentTransaction;

/**
 * Хранит в себе состояние транзакции, прогоняет пользователя
 * по различным вебам, преобразует данные из ответных урлов
 * в объект, а в конце шлет результат слушателю
 */
public class VelvetecWebView extends WebView {

    public PaymentTransaction transaction;

    public PaymentListener listener;

    /**
     * Set on a main-frame load error; while true, shouldOverrideUrlLoading blocks every
     * navigation, and a completing startTransaction or a finished page resets it.
     */
    public boolean loadFailed;

    /**
     * Set once the finish URL is seen, after which onPageFinished does nothing; this class only
     * ever sets it, never clears it.
     */
    public boolean redirectHandled;

    public ErrorFactory errorFactory;

    public VelvetecWebView(Context context) {
        super(context);

        initWebView();
    }

    public VelvetecWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initWebView();
    }

    public VelvetecWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initWebView();
    }

    /**
     * Called from each constructor; the webViewClient field is already assigned by then, because
     * field initializers run before the rest of a constructor's body.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        errorFactory = new ErrorFactory();
        setWebViewClient(webViewClient);
        setWebChromeClient(new WebChromeClient());
        // Alpha 1 of 255, so the background is nearly fully transparent.
        setBackgroundColor(Color.argb(1, 0, 0, 0));
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        WebSettings settings = getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        // JavaScript is turned on only on API 19 and newer.
        settings.setJavaScriptEnabled(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
    }

    /**
     * Запоминает транзакцию и слушателя; при complete
     * очищает форму, кэш и историю и отправляет данные
     * транзакции на страницу оплаты.
     */
    public void startTransaction(PaymentTransaction transaction, PaymentListener listener, boolean complete) {
        // Rejects a transaction without data using error code 2006 and returns before storing
        // anything, so the previous transaction and listener stay in place.
        if (transaction.transactionData == null) {
            PaymentError error = errorFactory.createError(2006, "Transaction object is not valid. Please use transaction from proceed...() call.");
            ((PaymentFragment) listener).onError(error);
            return;
        }
        this.listener = listener;
        this.transaction = transaction;

        // With complete false the call only stores the transaction and listener; nothing loads.
        if (complete) {
            TransactionData data = transaction.transactionData;
            loadFailed = false;
            // Form data, cache and history from an earlier attempt are cleared before the new
            // post, so back navigation cannot return to a previous payment page.
            clearFormData();
            clearCache(false);
            clearHistory();
            postUrl(data.url, data.postData.getBytes());
            invalidate();
        }
    }

    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // After the finish URL, further page loads are ignored.
            if (redirectHandled) {
                return;
            }

            loadFailed = false;

            // Posted so layout, redraw and a zero-velocity fling run on the UI thread after the
            // current callback returns.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                    invalidate();
                    computeScroll();
                    flingScroll(0, 0);
                }
            });
        }

        @Override
        public void onReceivedError(WebView view,
                                    WebResourceRequest request,
                                    WebResourceError error) {
            // Errors for sub-resources such as images are ignored; only a failing main page ends
            // the payment.
            if (!request.isForMainFrame()) {
                return;
            }
            loadFailed = true;
            clearFormData();
            clearCache(false);
            clearHistory();
            loadUrl("about:blank");
            loadData("", "", null);
            invalidate();
            // Reports error code 0 with the WebView's error description, then drops the listener
            // so later callbacks cannot report again.
            if (listener != null) {
                PaymentError paymentError = errorFactory.createError(0, String.valueOf(error.getDescription()));
                ((PaymentFragment) listener).onError(paymentError);
                listener = null;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true cancels the load, so after a failure no page can load until a new
            // transaction starts.
            if (loadFailed) {
                return true;
            }

            // Loads any other URL into this same view; since the method always returns true, this
            // call is the only load that happens, and the finish URL itself is never loaded.
            if (view != null && !StringUtils.isEmpty(url)
                    && !url.toLowerCase().contains("velvetec://app.fin".toLowerCase())) {
                view.loadUrl(url);
            }

            if (url.toLowerCase().contains("velvetec://app.fin".toLowerCase())) {
                redirectHandled = true;
                // Turns each + into %20 so it decodes to a space: errorMessage=Card+declined gives
                // "Card declined".
                Uri uri = Uri.parse(url.replaceAll("\\+", "%20"));

                // Success needs no errorCode plus non-empty status and pdfUrl; token is optional.
                // status=ok&pdfUrl=x succeeds, but adding errorCode=5 takes the error branch.
                if (StringUtils.isEmpty(uri.getQueryParameter("errorCode"))
                        && !StringUtils.isEmpty(uri.getQueryParameter("status"))
                        && !StringUtils.isEmpty(uri.getQueryParameter("pdfUrl"))) {
                    transaction.result.setStatus(uri.getQueryParameter("status"));
                    transaction.result.setReceiptUrl(uri.getQueryParameter("pdfUrl"));
                    transaction.result.setToken(uri.getQueryParameter("token"));

                    if (listener != null) {
                        Fragment fragment = (PaymentFragment) listener;
                        // Success reaches the hosting activity only when it implements
                        // PaymentCallback; otherwise no success is sent, yet the listener is still
                        // cleared.
                        if (fragment.getActivity() instanceof PaymentCallback) {
                            ((PaymentCallback) fragment.getActivity()).onSuccess(transaction);
                        }
                        listener = null;
                    }
                } else {
                    if (listener != null) {
                        PaymentError error = errorFactory.createError(0, uri.getQueryParameter("errorMessage"));
                        ((PaymentFragment) listener).onError(error);
                        listener = null;
                    }
                }
            }

            if (view != null) {
                view.invalidate();
            }

            return true;
        }
    };
}
