/*
 * Expiry field that only caps the text at 5 characters, the length of MM/YY. accepts keeps
 * InputWidget's default of true, so the format is checked only by the listener.
 */
package com.velvetec.ecomsdk.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

/** The card's expiry as MM/YY. */
public class ExpireDateInputWidget extends InputWidget {

    public ExpireDateInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
    }
}
