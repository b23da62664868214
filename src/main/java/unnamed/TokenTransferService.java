package unnamed;

/**
 * Transfers money from the payer's card to a recipient's card.
 */
public interface TokenTransferService {

    void pay(PaymentRequest request, TokenTransferPresenter presenter);
}
