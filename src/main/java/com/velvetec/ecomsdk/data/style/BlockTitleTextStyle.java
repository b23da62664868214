package com.velvetec.ecomsdk.data.style;

/**
 * Font resource (0: none) and colours (-1: the screen's own) of the titles above a block of fields.
 */
public class BlockTitleTextStyle {
    private int font;
    private int textColor = -1;
    private int backgroundColor = -1;

    public int getFont() {
        return font;
    }

    public void setFont(int font) {
        this.font = font;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
