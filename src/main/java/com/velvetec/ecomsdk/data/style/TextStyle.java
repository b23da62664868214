package com.velvetec.ecomsdk.data.style;

/**
 * Font resource (0: none) and colour (-1: the screen's own) of a text.
 */
public class TextStyle {
    private int font;
    private int textColor = -1;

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
}
