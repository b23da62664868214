/*
 * Sends a web token sale, a zero verification, a schedule and a deschedule to a gateway started in
 * this JVM and prints each answer, then prints a transaction-status query. Each web call goes
 * through answer, which blocks until the call's callback fires, so the calls run in order. That
 * order lets later calls use earlier answers: the sale's trans_id feeds the recurring record and
 * the status query. Credentials are set right after the gateway starts and before any request. At
 * the end the gateway is stopped and the JVM exits.
 */
package com.torrovo.sdk.example;

import com.torrovo.gateway.TorrovoGateway;
import com.torrovo.sdk.callback.TorrovoWebCallback;
import com.torrovo.sdk.core.TorrovoCredentials;
import com.torrovo.sdk.endpoint.adapter.TorrovoBaseAdapter;
import com.torrovo.sdk.endpoint.adapter.web.TorrovoWebScheduleAdapter;
import com.torrovo.sdk.endpoint.adapter.web.TorrovoWebTokenSaleAdapter;
import com.torrovo.sdk.endpoint.adapter.web.TorrovoWebZeroVerificationAdapter;
import com.torrovo.sdk.endpoint.service.post.TorrovoTransactionService;
import com.torrovo.sdk.model.request.option.schedule.TorrovoScheduleWebOptions;
import com.torrovo.sdk.model.request.order.product.TorrovoProduct;
import com.torrovo.sdk.model.request.order.product.TorrovoProductSale;
import com.torrovo.sdk.model.request.order.product.TorrovoProductZeroVerification;
import com.torrovo.sdk.model.request.recurring.TorrovoRecurringWeb;
import com.torrovo.sdk.model.response.base.TorrovoBaseResponse;
import com.torrovo.sdk.model.response.transaction.TorrovoTransactionStatus;
import com.torrovo.sdk.util.TorrovoHashUtil;

import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs the three web adapters and the transaction-status post service against the gateway
 * stand-in (stubs/java/com/torrovo/gateway) and prints the answers: all declined, as nothing is
 * paid.
 */
public final class TorrovoExample {
    public static void main(String[] args) throws Exception {
        // The client key and password are read from the gateway's own settings rather than written
        // out here.
        Properties settings = TorrovoGateway.settings();
        TorrovoGateway gateway = new TorrovoGateway(settings);
        TorrovoCredentials.init(settings.getProperty("client.key"), settings.getProperty("client.password"), gateway.getUrl());

        // The sale has to come first, because its answer supplies the transaction id that every
        // later call uses.
        String sale = answer("web token sale", callback -> TorrovoWebTokenSaleAdapter.getInstance()
                .sale(new TorrovoProductSale(12.5, "Online consultation"), "card-token-1", callback));
        answer("web zero verification", callback -> TorrovoWebZeroVerificationAdapter.getInstance()
                .zeroVerification(new TorrovoProductZeroVerification("Card check"), "customer-1", callback));
        // This keeps what follows "trans_id=" up to the next "&"; for example "…&trans_id=abc&x=1"
        // gives "abc". The leading .* is greedy, so the last occurrence wins. If the answer has no
        // trans_id, replaceAll leaves the whole text unchanged, and that text becomes the id.
        String transId = sale.replaceAll(".*trans_id=([^&]*).*", "$1");
        // One recurring object is shared by schedule and deschedule, so both refer to the sale's
        // transaction.
        TorrovoRecurringWeb recurring = new TorrovoRecurringWeb(transId, "recurring-token-1");
        answer("web schedule", callback -> TorrovoWebScheduleAdapter.getInstance()
                .schedule(new TorrovoProduct(12.5, "Monthly consultation"), recurring, new TorrovoScheduleWebOptions(1, 30, 12), callback));
        answer("web deschedule", callback -> TorrovoWebScheduleAdapter.getInstance().deschedule(recurring, callback));

        // execute() runs synchronously on this thread, unlike the callback-based adapter calls. On
        // a non-2xx answer body() is null, and the printing below would then throw.
        TorrovoBaseResponse<TorrovoTransactionStatus> status = new StatusAdapter().getStatus(transId).execute().body();
        System.out.println("post GET_TRANS_STATUS " + transId + " -> result " + status.getResult()
                + ", status " + status.getResponse().getStatus() + ", decline reason " + status.getResponse().getDeclineReason());
        gateway.stop();
        // Retrofit's dispatcher threads would keep the JVM up for a minute.
        System.exit(0);
    }

    /**
     * Turns one callback-based request into a blocking call: the consumer gets a callback that
     * completes the future, and the method waits up to 10 seconds. A failed request is rethrown as
     * ExecutionException and a slow one as TimeoutException; either one ends main.
     */
    private static String answer(String name, Consumer<TorrovoWebCallback> request) throws Exception {
        CompletableFuture<String> answer = new CompletableFuture<>();
        request.accept(new TorrovoWebCallback() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                answer.complete(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                answer.completeExceptionally(t);
            }
        });
        String text = answer.get(10, TimeUnit.SECONDS);
        System.out.println(name + " -> " + text);
        return text;
    }

    /** The post services have no adapter of their own in the SDK; this one asks a transaction's status. */
    private static final class StatusAdapter extends TorrovoBaseAdapter<TorrovoTransactionService> {
        @Override
        protected Class<TorrovoTransactionService> getServiceClass() {
            return TorrovoTransactionService.class;
        }

        Call<TorrovoBaseResponse<TorrovoTransactionStatus>> getStatus(String transId) {
            // The action name is sent as a field and is also the first value signed, followed by
            // transId; the client key is sent alongside but is not one of the signed values.
            return mService.getStatus("GET_TRANS_STATUS", TorrovoCredentials.getClientKey(), transId,
                    TorrovoHashUtil.encrypt("GET_TRANS_STATUS", transId));
        }
    }
}
