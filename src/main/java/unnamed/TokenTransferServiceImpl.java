/*
 * Runs the transfer on PaymentApi's single worker thread and turns the gateway's answer, delivered
 * on the main thread, into a success or error call on the presenter.
 */
package unnamed;

import com.velvetec.ecomsdk.data.Bill;
import com.velvetec.gateway.VelvetecGateway;

public class TokenTransferServiceImpl implements TokenTransferService {

    private final PaymentApi api = new PaymentApi();
    private final ErrorFactory errorFactory = new ErrorFactory();

    /** Sends the request to the presenter's recipient card; the presenter hears the outcome. */
    @Override
    public void pay(PaymentRequest request, TokenTransferPresenter presenter) {
        api.execute(api.transfer(request, presenter.recipientCardNumber), answer -> {
            // Only PAYED succeeds, giving a bill of status, token and card mask with no 3-D Secure
            // page; any other status gives error code 1 with the answer's message.
            if (VelvetecGateway.PAYED.equals(answer.status)) {
                presenter.onSuccess(new PaymentTransaction(new Bill(answer.status, answer.token, answer.cardMask), null));
            } else {
                presenter.onError(errorFactory.createError(1, answer.message));
            }
        });
    }
}
