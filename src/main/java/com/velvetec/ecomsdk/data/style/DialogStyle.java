/*
 * Groups three TextStyle slots for dialog texts. Each slot is null until set, and nothing here
 * supplies a default.
 */
package com.velvetec.ecomsdk.data.style;

/**
 * Texts of the SDK's dialogs.
 */
public class DialogStyle {
    private TextStyle title;
    private TextStyle description;
    private TextStyle button;

    public TextStyle getTitle() {
        return title;
    }

    public void setTitle(TextStyle title) {
        this.title = title;
    }

    public TextStyle getDescription() {
        return description;
    }

    public void setDescription(TextStyle description) {
        this.description = description;
    }

    public TextStyle getButton() {
        return button;
    }

    public void setButton(TextStyle button) {
        this.button = button;
    }
}
