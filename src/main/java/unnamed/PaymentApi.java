package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.velvetec.ecomsdk.data.TokenPaymentParams;
import com.velvetec.gateway.VelvetecGateway;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * The SDK's client of the payment gateway: makes the calls and runs them off the main thread.
 */
public class PaymentApi {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Callable<VelvetecGateway.Answer> createPayment(PaymentRequest request) {
        return () -> VelvetecGateway.charge(request.payeeId, request.cardNumber, request.currency, request.amount);
    }

    public Callable<VelvetecGateway.Answer> payWithToken(TokenPaymentParams params) {
        return () -> VelvetecGateway.chargeToken(params.getPayeeId(), params.getBillNumber(), params.getCardToken(),
                params.getBillCurrency(), params.getBillAmount());
    }

    public Callable<VelvetecGateway.Answer> transfer(PaymentRequest request, String recipientCardNumber) {
        return () -> VelvetecGateway.transfer(request.payeeId, request.cardNumber, recipientCardNumber, request.currency,
                request.amount);
    }

    /** Runs the call on the SDK's thread and hands the answer (or a failed call's error) over on the main thread. */
    public void execute(Callable<VelvetecGateway.Answer> call, Consumer<VelvetecGateway.Answer> onAnswer) {
        executor.execute(() -> {
            VelvetecGateway.Answer answer;
            try {
                answer = call.call();
            } catch (Exception e) {
                answer = VelvetecGateway.failed(e.getMessage());
            }
            VelvetecGateway.Answer result = answer;
            mainHandler.post(() -> onAnswer.accept(result));
        });
    }
}
