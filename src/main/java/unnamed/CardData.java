package unnamed;

/**
 * The card typed in for a payment (the expiry may be null where the screen has no such field).
 */
public class CardData {

    public final String cardNumber;
    public final String expireDate;
    public final String cvv;

    public CardData(String cardNumber, String expireDate, String cvv) {
        this.cardNumber = cardNumber;
        this.expireDate = expireDate;
        this.cvv = cvv;
    }
}
