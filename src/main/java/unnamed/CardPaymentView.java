/*
 * What the card presenter sets on its form: loading state, order number, phone and the payment
 * methods offered.
 */
package unnamed;

public interface CardPaymentView extends HostView {

    void setLoading(boolean isLoading);

    void setOrderNumber(String number);

    void setPhoneText(String phone);

    void showPaymentMethod(boolean googlePayAvailable, boolean cardPayAvailable);
}
