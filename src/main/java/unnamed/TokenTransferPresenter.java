package unnamed;

import com.velvetec.ecomsdk.data.TokenTransferParams;

/**
 * The token transfer form: a set bill amount is shown and locked, a bill amount of 0 lets the payer type
 * the sum; TokenTransferFragment sends the transfer through the service.
 */
public class TokenTransferPresenter extends BasePaymentPresenter<TokenTransferView, TokenTransferParams> {

    public final TokenTransferService service;
    public CardData cardData;
    public String recipientCardNumber;

    public TokenTransferPresenter(TokenTransferService service) {
        this.service = service;
    }

    @Override
    protected void onViewAttached() {
        view.updateAmountVisibility(params.getBillAmount());
    }

    @Override
    protected void stopLoading() {
        view.setPayLoading(false);
    }

    /** A number above 0 (the field itself keeps it within its bounds). */
    public boolean isAmountValid(String value) {
        try {
            return Float.parseFloat(value.replace(',', '.')) > 0;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }
}
