/*
 * Holds the values InputWidget.setStyle applies to a field. That method skips each colour left at
 * -1 and a font of 0. The error colour is applied only when it is called with withErrorColor true.
 */
package com.velvetec.ecomsdk.data.style;

/**
 * Colours (-1: the screen's own) and font resource (0: none) of the SDK's input fields.
 */
public class EditTextStyle {
    private int textColor = -1;
    private int hintTextColor = -1;
    /**
     * Colours the error line under the field, not the typed text.
     */
    private int errorTextColor = -1;
    private int textFont;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getHintTextColor() {
        return hintTextColor;
    }

    public void setHintTextColor(int hintTextColor) {
        this.hintTextColor = hintTextColor;
    }

    public int getErrorTextColor() {
        return errorTextColor;
    }

    public void setErrorTextColor(int errorTextColor) {
        this.errorTextColor = errorTextColor;
    }

    public int getTextFont() {
        return textFont;
    }

    public void setTextFont(int textFont) {
        this.textFont = textFont;
    }
}
