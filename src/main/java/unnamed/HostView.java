package unnamed;

/**
 * A payment form shown by the SDK's screen (its host).
 */
public interface HostView {

    HostPresenter<HostView> getPresenter();

    /** True once the form's views are gone (or not made yet). */
    boolean isDetachedFromView();

    /** Offers the card scanner on the card field; a build without a scanner does not call it. */
    void setupScanButton();

    /** Fills in a card that the scanner read. */
    void setCardData(String cardNumber, String expireDate);
}
