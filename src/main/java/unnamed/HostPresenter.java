package unnamed;

/**
 * The SDK's screen as its forms see it: its title, the error banner, the 3-D Secure page and, once a
 * payment is done, handing the bill back (PaymentCallback).
 */
public interface HostPresenter<V extends HostView> extends PaymentCallback {

    void setScreenTitle(int titleResId);

    void showError(PaymentError error);

    void hideError();

    /** Opens the page a transaction still has to pass. */
    void showPage(PaymentTransaction transaction);
}
