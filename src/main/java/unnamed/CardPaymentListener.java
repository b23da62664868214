package unnamed;

/**
 * Takes the card payment's outcome to the card payment form's presenter.
 */
public class CardPaymentListener implements PaymentListener {

    private final CardPaymentPresenter presenter;

    public CardPaymentListener(CardPaymentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(PaymentTransaction transaction) {
        presenter.onSuccess(transaction);
    }

    @Override
    public void onError(PaymentError error) {
        presenter.onError(error);
    }
}
