package unnamed;

/**
 * What the gateway is asked to charge: the payee, the card, the currency and the amount.
 */
public class PaymentRequest {

    public final String payeeId;
    public final String cardNumber;
    public final String currency;
    public final double amount;

    public PaymentRequest(String payeeId, String cardNumber, String currency, double amount) {
        this.payeeId = payeeId;
        this.cardNumber = cardNumber;
        this.currency = currency;
        this.amount = amount;
    }
}
