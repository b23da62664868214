// Stand-in for the cloudipsp payment SDK's CardCvvEdit: a plain text field for the CVV (no payment is ever made).
package com.cloudipsp.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CardCvvEdit extends EditText {
    public CardCvvEdit(Context context) {
        super(context);
    }

    public CardCvvEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardCvvEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
