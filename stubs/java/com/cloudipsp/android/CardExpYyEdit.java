// Stand-in for the cloudipsp payment SDK's CardExpYyEdit: a plain text field for the expiry year (no payment is ever made).
package com.cloudipsp.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CardExpYyEdit extends EditText {
    public CardExpYyEdit(Context context) {
        super(context);
    }

    public CardExpYyEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardExpYyEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
