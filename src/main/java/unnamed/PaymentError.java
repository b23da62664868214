package unnamed;

/**
 * Why a payment failed: a code (0: the payment page's own error) and a message to show.
 */
public class PaymentError {

    public final int code;
    public final String message;

    public PaymentError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
