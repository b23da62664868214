/*
 * Runs a gateway call through PaymentApi and passes its answer to the callback's onAnswer;
 * CreatePaymentCallback reads errorFactory to build errors.
 */
package unnamed;

import com.velvetec.gateway.VelvetecGateway;

import java.util.concurrent.Callable;

public class CardPaymentServiceImpl implements CardPaymentService {

    public final PaymentApi api = new PaymentApi();
    public final ErrorFactory errorFactory = new ErrorFactory();

    @Override
    public void execute(Callable<VelvetecGateway.Answer> call, CreatePaymentCallback callback) {
        api.execute(call, callback::onAnswer);
    }
}
