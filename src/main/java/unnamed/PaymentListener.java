package unnamed;

/**
 * Hears how a payment request ended.
 */
public interface PaymentListener {

    void onSuccess(PaymentTransaction transaction);

    void onError(PaymentError error);
}
