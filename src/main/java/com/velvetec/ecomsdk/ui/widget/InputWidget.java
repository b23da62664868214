package com.velvetec.ecomsdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.velvetec.ecomsdk.data.style.EditTextStyle;

/**
 * An input field of the SDK's forms with its error line. Each change of the text goes to the listener,
 * which checks it; the field keeps the result (isValid()) and shows its error text while a typed text fails.
 */
public class InputWidget extends LinearLayout {

    /** Hears that the field's text changed. */
    public interface OnInputChangedListener {
        void onInputChanged(InputWidget field);
    }

    /** Checks the field's text, then hears that the check is done. */
    public interface OnValidateListener extends OnInputChangedListener {
        boolean isInputValid(InputWidget field, String text);

        void onValidated(InputWidget field);
    }

    private final EditText editText;
    private final TextView errorView;
    private OnValidateListener listener;
    private boolean valid;
    private boolean locked;

    public InputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
        editText.setHint(a.getText(0));
        editText.setInputType(a.getInt(1, InputType.TYPE_CLASS_TEXT));
        a.recycle();
        errorView = new TextView(context);
        errorView.setTextColor(Color.RED);
        errorView.setVisibility(GONE);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validate();
            }
        });
    }

    /** Checks the text now; the listener reads the earlier result through isValid() until it returns. */
    public boolean validate() {
        String text = getText();
        if (listener != null) listener.onInputChanged(this);
        boolean ok = accepts(text) && (listener == null || listener.isInputValid(this, text));
        errorView.setVisibility(ok || text.isEmpty() || errorView.getText().length() == 0 ? GONE : VISIBLE);
        valid = ok;
        if (listener != null) listener.onValidated(this);
        return ok;
    }

    /** The field's own rule, before the listener's. */
    protected boolean accepts(String text) {
        return true;
    }

    public void setOnValidateListener(OnValidateListener listener) {
        this.listener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /** The digits of the text. */
    public String getRawCardNumber() {
        return getText().replaceAll("\\D", "");
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setErrorText(String errorText) {
        errorView.setText(errorText);
    }

    /** The last check passed. */
    public boolean isValid() {
        return valid;
    }

    /** Locks the field: it keeps its value, and enabling the form leaves it disabled. */
    public void lock() {
        locked = true;
        setEnabled(false);
    }

    /** Unlocks the field for typing. */
    public void unlock() {
        locked = false;
        setEnabled(true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled && !locked);
        editText.setEnabled(enabled && !locked);
    }

    public void setStyle(EditTextStyle style) {
        setStyle(style, true);
    }

    /** Applies the style; the error colour only where the field shows errors. */
    public void setStyle(EditTextStyle style, boolean withErrorColor) {
        if (style == null) return;
        if (style.getTextColor() != -1) editText.setTextColor(style.getTextColor());
        if (style.getHintTextColor() != -1) editText.setHintTextColor(style.getHintTextColor());
        if (withErrorColor && style.getErrorTextColor() != -1) errorView.setTextColor(style.getErrorTextColor());
        if (style.getTextFont() != 0) editText.setTypeface(ResourcesCompat.getFont(getContext(), style.getTextFont()));
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        return editText.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void clearFocus() {
        editText.clearFocus();
    }
}
