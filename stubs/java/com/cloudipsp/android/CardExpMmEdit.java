// Stand-in for the cloudipsp payment SDK's CardExpMmEdit: a plain text field for the expiry month (no payment is ever made).
package com.cloudipsp.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CardExpMmEdit extends EditText {
    public CardExpMmEdit(Context context) {
        super(context);
    }

    public CardExpMmEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardExpMmEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
