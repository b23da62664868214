package unnamed;

/**
 * Google Pay of the device's wallet.
 */
public class GPayService {

    public GooglePay create(BasePaymentPresenter<?, ?> presenter) {
        return new GooglePay(presenter);
    }
}
