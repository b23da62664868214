package unnamed;

/**
 * The presenter type of the card payment form.
 */
public interface CardPaymentPresenterContract extends BasePresenter {
}
