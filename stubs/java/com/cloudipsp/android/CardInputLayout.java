// Stand-in for the cloudipsp payment SDK's CardInputLayout: a plain vertical layout holding the card fields (no payment is ever made).
package com.cloudipsp.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CardInputLayout extends LinearLayout {
    public CardInputLayout(Context context) {
        super(context);
    }

    public CardInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
