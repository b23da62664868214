/*
 * Holds the values BtnWidget.setStyle applies to a button. There, a pressed colour left at -1
 * falls back to its normal colour, and a pressed colour is used only when its normal colour is
 * set. The corner radius is used only together with a background colour.
 */
package com.velvetec.ecomsdk.data.style;

/**
 * Colours (-1: the screen's own), font resource (0: none) and corner radius of the SDK's buttons.
 */
public class ButtonStyle {
    private int textColor = -1;
    private int textColorPressed = -1;
    private int backgroundColor = -1;
    private int backgroundColorPressed = -1;
    private int textFont;
    /**
     * Goes unscaled to GradientDrawable.setCornerRadius, so it is in pixels. The default 0 gives
     * square corners once a background colour is set.
     */
    private float cornerRadius;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColorPressed() {
        return textColorPressed;
    }

    public void setTextColorPressed(int textColorPressed) {
        this.textColorPressed = textColorPressed;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColorPressed() {
        return backgroundColorPressed;
    }

    public void setBackgroundColorPressed(int backgroundColorPressed) {
        this.backgroundColorPressed = backgroundColorPressed;
    }

    public int getTextFont() {
        return textFont;
    }

    public void setTextFont(int textFont) {
        this.textFont = textFont;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
