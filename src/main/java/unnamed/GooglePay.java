package unnamed;

/**
 * Google Pay for one form. Stand-in for the device's wallet, which this build does not have: it is never
 * ready, and a request answers that Google Pay is not available.
 */
public class GooglePay {

    public final boolean isReady = false;
    private final BasePaymentPresenter<?, ?> presenter;

    GooglePay(BasePaymentPresenter<?, ?> presenter) {
        this.presenter = presenter;
    }

    public void requestPayment() {
        presenter.onError(new ErrorFactory().createError(2001, "Google Pay is not available"));
    }
}
