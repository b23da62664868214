// Stand-in for the cloudipsp payment SDK's CardNumberEdit: a plain text field for the card number (no payment is ever made).
package com.cloudipsp.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CardNumberEdit extends EditText {
    public CardNumberEdit(Context context) {
        super(context);
    }

    public CardNumberEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardNumberEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
