/*
 * Card number row: an InputWidget on the left and a scan ImageView that stays hidden until
 * showScanButton runs. Checks, text, errors, style and focus all go to the inner field. The outer
 * setEnabled also covers the scan button.
 */
package com.velvetec.ecomsdk.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvetec.ecomsdk.data.style.EditTextStyle;

/**
 * The card number field with its scan button. Its input field has the id {@link #INPUT_ID}, the id the forms'
 * checks know card numbers by.
 */
public class CardNumberInputWidget extends LinearLayout {

    /**
     * Generated once when the class loads, so every instance's inner field gets this same id.
     */
    public static final int INPUT_ID = View.generateViewId();

    private final InputWidget input;
    private final ImageView scanButton;

    public CardNumberInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Receives the row's XML attributes, so the hint from the layout lands on the inner field.
        // The input type read there is replaced on the next line.
        input = new InputWidget(context, attrs);
        input.setId(INPUT_ID);
        input.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // Holds at most 19 characters, and with the number input type these are digits.
        input.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
        scanButton = new ImageView(context);
        scanButton.setVisibility(GONE);
        // A width of 0 with weight 1 gives the field all the width the scan button leaves.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(scanButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The number passed its last check. */
    public boolean isValid() {
        // Returns the stored result of the last check without checking again.
        return input.isValid();
    }

    /** Checks the number now. */
    public boolean validate() {
        return input.validate();
    }

    /** Shows the scan button. */
    public void showScanButton(int iconResId, View.OnClickListener listener) {
        scanButton.setImageResource(iconResId);
        scanButton.setOnClickListener(listener);
        scanButton.setVisibility(VISIBLE);
    }

    public void setOnValidateListener(InputWidget.OnValidateListener listener) {
        input.setOnValidateListener(listener);
    }

    public void setErrorText(String errorText) {
        input.setErrorText(errorText);
    }

    public void setText(String text) {
        input.setText(text);
    }

    /**
     * Strips every non-digit from the field's text.
     */
    public String getRawCardNumber() {
        return input.getRawCardNumber();
    }

    public EditText getEditText() {
        return input.getEditText();
    }

    public void setStyle(EditTextStyle style) {
        input.setStyle(style);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A locked inner field stays disabled even when enabled is true.
        input.setEnabled(enabled);
        scanButton.setEnabled(enabled);
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // Forwards focus to the inner EditText, so focus requests land in the typing area.
        return input.requestFocus(direction, previouslyFocusedRect);
    }
}
