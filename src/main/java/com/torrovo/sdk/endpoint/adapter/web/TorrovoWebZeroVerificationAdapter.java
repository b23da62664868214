/*
 * Runs a zero-amount card verification. The short overload passes null payer and options, and the
 * full method encodes the product, fills optional payer and option fields, signs the request and
 * enqueues it on the inherited service. The adapter is a lazily created singleton with a private
 * constructor and lenient response parsing. The returned call is already enqueued, so it can be
 * cancelled but not run again.
 */
package com.torrovo.sdk.endpoint.adapter.web;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.torrovo.sdk.callback.TorrovoWebCallback;
import com.torrovo.sdk.core.TorrovoCredentials;
import com.torrovo.sdk.endpoint.adapter.TorrovoBaseAdapter;
import com.torrovo.sdk.endpoint.service.web.TorrovoWebZeroVerificationService;
import com.torrovo.sdk.model.request.option.web.TorrovoWebZeroVerificationOptions;
import com.torrovo.sdk.model.request.order.product.TorrovoProductZeroVerification;
import com.torrovo.sdk.model.request.payer.TorrovoPayerWebSale;
import com.torrovo.sdk.util.TorrovoBase64Util;
import com.torrovo.sdk.util.TorrovoHashUtil;

import retrofit2.Call;

public class TorrovoWebZeroVerificationAdapter extends TorrovoBaseAdapter<TorrovoWebZeroVerificationService> {
    private static TorrovoWebZeroVerificationAdapter sInstance;

    private TorrovoWebZeroVerificationAdapter() {
    }

    /**
     * Synchronized so concurrent first calls share a single instance.
     */
    public static synchronized TorrovoWebZeroVerificationAdapter getInstance() {
        if (sInstance == null) {
            sInstance = new TorrovoWebZeroVerificationAdapter();
        }
        return sInstance;
    }

    @Override
    protected Class<TorrovoWebZeroVerificationService> getServiceClass() {
        return TorrovoWebZeroVerificationService.class;
    }

    /**
     * Base Gson settings are applied before lenient parsing is switched on.
     */
    @Override
    protected void configureGson(GsonBuilder builder) {
        super.configureGson(builder);
        builder.setLenient();
    }

    public Call zeroVerification(TorrovoProductZeroVerification product, String customer, TorrovoWebCallback callback) {
        return zeroVerification(product, customer, null, null, callback);
    }

    /**
     * Product and customer are used directly: a null product reaches the encoder, and a null
     * customer is both sent and hashed as given.
     */
    public Call zeroVerification(TorrovoProductZeroVerification product, String customer, TorrovoPayerWebSale payer, TorrovoWebZeroVerificationOptions options, TorrovoWebCallback callback) {
        // Encoded once and reused for both the request and the hash, so the two cannot drift
        // apart.
        String productUrlEncodeBase64 = TorrovoBase64Util.encodeZeroVerification(product);
        // These flags are true when payer or options is null. The payer fields test them in a
        // nested conditional and the option fields with a short-circuit or, and both give the same
        // result.
        boolean isNonPayerNull = payer == null;
        boolean isNonOptionNull = options == null;
        // The values "CC", "verify" and "Y" are fixed for every verification. The hash covers only
        // "CC", the encoded product and customer, so language, payer and option fields are not
        // part of it. Every optional field is null when its holder is null or the value is empty;
        // for example options with bankId "" and payerId "42" send no bankId and "42" as payerId.
        Call<String> call = mService.zeroVerification(TorrovoCredentials.getClientKey(), "CC", productUrlEncodeBase64,
                customer, "verify", "Y",
                TorrovoHashUtil.encryptSaleWeb("CC", productUrlEncodeBase64, customer),
                isNonOptionNull ? null : TextUtils.isEmpty(options.getLanguage()) ? null : options.getLanguage(),
                isNonPayerNull ? null : TextUtils.isEmpty(payer.getEmail()) ? null : payer.getEmail(),
                isNonPayerNull ? null : TextUtils.isEmpty(payer.getFirstName()) ? null : payer.getFirstName(),
                isNonPayerNull ? null : TextUtils.isEmpty(payer.getLastName()) ? null : payer.getLastName(),
                isNonPayerNull ? null : TextUtils.isEmpty(payer.getPhone()) ? null : payer.getPhone(),
                isNonPayerNull ? null : TextUtils.isEmpty(payer.getAddress()) ? null : payer.getAddress(),
                isNonPayerNull ? null : TextUtils.isEmpty(payer.getZip()) ? null : payer.getZip(),
                isNonPayerNull ? null : TextUtils.isEmpty(payer.getCity()) ? null : payer.getCity(),
                isNonPayerNull ? null : TextUtils.isEmpty(payer.getCountryCode()) ? null : payer.getCountryCode(),
                isNonPayerNull ? null : TextUtils.isEmpty(payer.getState()) ? null : payer.getState(),
                isNonOptionNull || TextUtils.isEmpty(options.getCustomerWallet()) ? null : options.getCustomerWallet(),
                isNonOptionNull || TextUtils.isEmpty(options.getOrder()) ? null : options.getOrder(),
                isNonOptionNull || TextUtils.isEmpty(options.getErrorUrl()) ? null : options.getErrorUrl(),
                isNonOptionNull || TextUtils.isEmpty(options.getExt1()) ? null : options.getExt1(),
                isNonOptionNull || TextUtils.isEmpty(options.getExt2()) ? null : options.getExt2(),
                isNonOptionNull || TextUtils.isEmpty(options.getExt3()) ? null : options.getExt3(),
                isNonOptionNull || TextUtils.isEmpty(options.getExt4()) ? null : options.getExt4(),
                isNonOptionNull || TextUtils.isEmpty(options.getExt5()) ? null : options.getExt5(),
                isNonOptionNull || TextUtils.isEmpty(options.getExt6()) ? null : options.getExt6(),
                isNonOptionNull || TextUtils.isEmpty(options.getExt7()) ? null : options.getExt7(),
                isNonOptionNull || TextUtils.isEmpty(options.getExt8()) ? null : options.getExt8(),
                isNonOptionNull || TextUtils.isEmpty(options.getExt9()) ? null : options.getExt9(),
                isNonOptionNull || TextUtils.isEmpty(options.getExt10()) ? null : options.getExt10(),
                isNonOptionNull || TextUtils.isEmpty(options.getBankId()) ? null : options.getBankId(),
                isNonOptionNull || TextUtils.isEmpty(options.getPayerId()) ? null : options.getPayerId());

        // Enqueued before the call is returned, so the outcome is delivered only to the callback.
        call.enqueue(callback);
        return call;
    }
}
