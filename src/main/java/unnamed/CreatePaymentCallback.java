package unnamed;

import com.velvetec.ecomsdk.data.Bill;
import com.velvetec.gateway.VelvetecGateway;

/**
 * Takes the gateway's answer to a payment request: a paid one goes to the success listener as a
 * transaction carrying the bill, any other to the error listener.
 */
public class CreatePaymentCallback {

    public final CardPaymentServiceImpl service;
    public final PaymentListener successListener;
    public final PaymentListener errorListener;
    /** The request this answers. */
    public final PaymentRequest request;

    public CreatePaymentCallback(CardPaymentServiceImpl service, PaymentListener successListener,
                                 PaymentListener errorListener, PaymentRequest request) {
        this.service = service;
        this.successListener = successListener;
        this.errorListener = errorListener;
        this.request = request;
    }

    public void onAnswer(VelvetecGateway.Answer answer) {
        if (VelvetecGateway.PAYED.equals(answer.status)) {
            successListener.onSuccess(new PaymentTransaction(new Bill(answer.status, answer.token, answer.cardMask), null));
        } else {
            errorListener.onError(service.errorFactory.createError(1, answer.message));
        }
    }
}
