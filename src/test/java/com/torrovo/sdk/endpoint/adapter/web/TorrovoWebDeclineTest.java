/*
 * Checks that an unpaid sale sent through the web token-sale adapter reaches the callback as a
 * decline. One gateway is started for the whole class, and the credentials take their URL from it.
 * Every test therefore talks to that gateway, and it is stopped after the last test. The callback
 * turns Retrofit's asynchronous answer into a CompletableFuture, and the test thread waits on that
 * future.
 */
package com.torrovo.sdk.endpoint.adapter.web;

import static org.junit.Assert.assertTrue;

import com.torrovo.gateway.TorrovoGateway;
import com.torrovo.sdk.callback.TorrovoWebCallback;
import com.torrovo.sdk.core.TorrovoCredentials;
import com.torrovo.sdk.model.request.order.product.TorrovoProductSale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

public class TorrovoWebDeclineTest {
    private static TorrovoGateway gateway;

    @BeforeClass
    public static void startGateway() throws Exception {
        Properties settings = TorrovoGateway.settings();
        // The port is set before the gateway is built, because the constructor reads these
        // settings; after that, the tests reach the gateway only through getUrl().
        settings.setProperty("port", "0");
        gateway = new TorrovoGateway(settings);
        // This runs once the gateway exists, because it needs getUrl(); TorrovoCredentials is
        // called statically, so these values hold for every test in the class.
        TorrovoCredentials.init(settings.getProperty("client.key"), settings.getProperty("client.password"), gateway.getUrl());
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
    }

    @Test
    public void unpaidTokenSaleReachesTheCallbackDeclined() throws Exception {
        CompletableFuture<String> answer = new CompletableFuture<>();
        TorrovoWebTokenSaleAdapter.getInstance().sale(new TorrovoProductSale(12.5, "Consultation"), "card-token", new TorrovoWebCallback() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only the body is kept; Retrofit also calls onResponse for a non-2xx answer,
                // whose body is null, and a null body makes the assertion below throw.
                answer.complete(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                answer.completeExceptionally(t);
            }
        });
        // The wait is bounded: if no callback fires within 10 seconds, get throws
        // TimeoutException; an onFailure throwable comes back wrapped in ExecutionException.
        String text = answer.get(10, TimeUnit.SECONDS);
        // the gateway checked the sign over the encoded products (else result=ERROR) and read their amount
        assertTrue(text, text.startsWith("action=CCT&result=DECLINED&status=DECLINED&") && text.contains("amount=12.50"));
    }
}
