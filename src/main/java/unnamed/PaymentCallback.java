package unnamed;

/**
 * The SDK screen (activity) that takes a finished payment and hands its bill back to the app.
 */
public interface PaymentCallback {

    void onSuccess(PaymentTransaction transaction);
}
