/*
 * Mutable holder that gathers the per-element style objects the SDK's screens read. Each style
 * field stays null until its setter runs, while type starts at 0 and background at -1. The setters
 * store any value without checks, so a caller can replace a style at any time.
 */
package com.velvetec.ecomsdk.data.style;

/**
 * The look of the SDK's screens, set once with VelvetecSDK.setAppStyle. Type 1 bills a phone number, type 2 an account number; other types keep the screens' own hints.
 */
public class AppStyle {
    /**
     * Starts at 0, which falls under the "other types" that keep the screens' own hints.
     */
    private int type;
    private TextStyle paymentDivider;
    /**
     * Starts at -1, the value the other style classes use for a colour left unset. The other
     * fields start null or 0.
     */
    private int background = -1;
    private ButtonStyle buttonStyle;
    private EditTextStyle editTextStyle;
    private BlockTitleTextStyle blockTitleTextStyle;
    /**
     * A plain TextStyle, so only a font and a text colour can be set for the fingerprint button.
     */
    private TextStyle fingerprintButton;
    private TextStyle descriptionTextStyle;
    private TextStyle titleTextStyle;
    private TextStyle additionalInfoTextStyle;
    /**
     * Holds the title, description and button texts of dialogs, and stays null until set.
     */
    private DialogStyle dialogStyle;

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public ButtonStyle getButtonStyle() {
        return buttonStyle;
    }

    public void setButtonStyle(ButtonStyle buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    public EditTextStyle getEditTextStyle() {
        return editTextStyle;
    }

    public void setEditTextStyle(EditTextStyle editTextStyle) {
        this.editTextStyle = editTextStyle;
    }

    public BlockTitleTextStyle getBlockTitleTextStyle() {
        return blockTitleTextStyle;
    }

    public void setBlockTitleTextStyle(BlockTitleTextStyle blockTitleTextStyle) {
        this.blockTitleTextStyle = blockTitleTextStyle;
    }

    public TextStyle getFingerprintButton() {
        return fingerprintButton;
    }

    public void setFingerprintButton(TextStyle fingerprintButton) {
        this.fingerprintButton = fingerprintButton;
    }

    public TextStyle getDescriptionTextStyle() {
        return descriptionTextStyle;
    }

    public void setDescriptionTextStyle(TextStyle descriptionTextStyle) {
        this.descriptionTextStyle = descriptionTextStyle;
    }

    public TextStyle getTitleTextStyle() {
        return titleTextStyle;
    }

    public void setTitleTextStyle(TextStyle titleTextStyle) {
        this.titleTextStyle = titleTextStyle;
    }

    public TextStyle getAdditionalInfoTextStyle() {
        return additionalInfoTextStyle;
    }

    public void setAdditionalInfoTextStyle(TextStyle additionalInfoTextStyle) {
        this.additionalInfoTextStyle = additionalInfoTextStyle;
    }

    public DialogStyle getDialogStyle() {
        return dialogStyle;
    }

    public void setDialogStyle(DialogStyle dialogStyle) {
        this.dialogStyle = dialogStyle;
    }

    public int getType() {
        return type;
    }

    /**
     * Any int is stored. Only 1 and 2 have a meaning of their own.
     */
    public void setType(int type) {
        this.type = type;
    }

    /** The line and text between the Google Pay and the card blocks. */
    public TextStyle getPaymentDivider() {
        return paymentDivider;
    }

    public void setPaymentDivider(TextStyle paymentDivider) {
        this.paymentDivider = paymentDivider;
    }
}
