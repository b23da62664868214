/*
 * Amount field that parses its text as a float. accepts passes only sums inside the set bounds.
 * InputWidget.validate calls accepts before the listener's check, so an out-of-range sum fails
 * whatever the listener says.
 */
package com.velvetec.ecomsdk.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import java.util.Locale;

/** A sum within its bounds. */
public class AmountInputWidget extends InputWidget {

    private float min;
    /**
     * With min at 0 and max at Float.MAX_VALUE, any non-negative sum passes until setAmountBounds
     * runs.
     */
    private float max = Float.MAX_VALUE;

    public AmountInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /** The bounds a typed sum must keep, both included. */
    public void setAmountBounds(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    protected boolean accepts(String text) {
        // Ignores the text argument and parses the field again. Text that is not a number reads as
        // 0, so it passes whenever min is 0.
        float amount = getAmount();
        return amount >= min && amount <= max;
    }

    public void setInputOnValidateListener(OnValidateListener listener) {
        setOnValidateListener(listener);
    }

    /** The typed sum; 0 when it is not a number. */
    public float getAmount() {
        try {
            // Accepts a comma as the decimal mark, so "12,5" reads as 12.5.
            return Float.parseFloat(getText().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setAmountText(double amount) {
        // Locale.US keeps a dot as the mark: 12.5 becomes "12.50". Setting the text also runs
        // validate through the text watcher.
        setText(String.format(Locale.US, "%.2f", amount));
    }
}
