package unnamed;

import com.velvetec.gateway.VelvetecGateway;

import java.util.concurrent.Callable;

/**
 * Pays bills through the gateway.
 */
public interface CardPaymentService {

    void execute(Callable<VelvetecGateway.Answer> call, CreatePaymentCallback callback);
}
