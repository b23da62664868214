/*
 * Three-digit CVV field. The password number type masks the digits as they are typed. The length
 * filter replaces any filters set before it.
 */
package com.velvetec.ecomsdk.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/** The card's CVV: three hidden digits. */
public class CvvInputWidget extends InputWidget {

    public CvvInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
    }
}
