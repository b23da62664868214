// Stand-in for the cloudipsp payment SDK's CloudipspWebView: a plain web view; no payment page is ever opened, nothing reports paid.
package com.cloudipsp.android;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CloudipspWebView extends WebView {
    public CloudipspWebView(Context context) {
        super(context);
    }

    public CloudipspWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CloudipspWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
