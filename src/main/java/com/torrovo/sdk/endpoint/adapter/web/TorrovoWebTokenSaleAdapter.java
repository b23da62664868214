/*
 * Starts a token sale. Every overload reduces to one list-based method that encodes the products,
 * copies optional payer and option fields, signs the request and enqueues it on the inherited
 * service. The shorter overloads pass null for currency, payer and options, and a single product
 * is wrapped in a one-element list. The returned Retrofit call is already enqueued, so callers may
 * cancel it but must not enqueue or execute it again.
 */
package com.torrovo.sdk.endpoint.adapter.web;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.torrovo.sdk.callback.TorrovoWebCallback;
import com.torrovo.sdk.core.TorrovoCredentials;
import com.torrovo.sdk.endpoint.adapter.TorrovoBaseAdapter;
import com.torrovo.sdk.endpoint.service.web.TorrovoWebTokenSaleService;
import com.torrovo.sdk.model.request.option.web.TorrovoWebTokenSaleOptions;
import com.torrovo.sdk.model.request.order.product.TorrovoProductSale;
import com.torrovo.sdk.model.request.payer.TorrovoPayerWebSale;
import com.torrovo.sdk.util.TorrovoBase64Util;
import com.torrovo.sdk.util.TorrovoHashUtil;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;

public class TorrovoWebTokenSaleAdapter extends TorrovoBaseAdapter<TorrovoWebTokenSaleService> {
    private static TorrovoWebTokenSaleAdapter sInstance;

    /**
     * Private so the only instance comes from getInstance.
     */
    private TorrovoWebTokenSaleAdapter() {
    }

    /**
     * Lazily created under the class lock, so every caller shares one adapter.
     */
    public static synchronized TorrovoWebTokenSaleAdapter getInstance() {
        if (sInstance == null) {
            sInstance = new TorrovoWebTokenSaleAdapter();
        }
        return sInstance;
    }

    @Override
    protected Class<TorrovoWebTokenSaleService> getServiceClass() {
        return TorrovoWebTokenSaleService.class;
    }

    /**
     * Lenient parsing is layered on the base settings, which are applied first.
     */
    @Override
    protected void configureGson(GsonBuilder builder) {
        super.configureGson(builder);
        builder.setLenient();
    }

    public Call sale(TorrovoProductSale product, String cardToken, TorrovoWebCallback callback) {
        return sale(product, cardToken, null, null, null, callback);
    }

    public Call sale(List<TorrovoProductSale> products, String cardToken, TorrovoWebCallback callback) {
        return sale(products, cardToken, null, null, null, callback);
    }

    /**
     * Collections.singletonList gives an immutable one-element list, so the encoder receives a
     * list that cannot be modified.
     */
    public Call sale(TorrovoProductSale product, String cardToken, String currency, TorrovoPayerWebSale payer, TorrovoWebTokenSaleOptions options, TorrovoWebCallback callback) {
        return sale(Collections.singletonList(product), cardToken, currency, payer, options, callback);
    }

    public Call sale(List<TorrovoProductSale> products, String cardToken, String currency, TorrovoPayerWebSale payer, TorrovoWebTokenSaleOptions options, TorrovoWebCallback callback) {
        // The same encoded string is both sent and fed to the hash, so the two always agree.
        String productUrlEncodeBase64 = TorrovoBase64Util.encodeProductsToken(products);
        // Despite their names, these flags are true when payer or options is null; each later
        // field test checks them first so the getters are skipped on null.
        boolean isNonPayerNull = payer == null;
        boolean isNonOptionNull = options == null;
        // The transaction type is fixed to "CCT", and currency and cardToken go out as given, even
        // when null or empty. Each optional field becomes null when its holder is null or the
        // value is empty, so an empty value is sent the same way as a missing one; for example a
        // payer whose email is "" sends no email. The hash covers only the type, the encoded
        // products, cardToken and the options card token, not the payer or extension fields.
        Call<String> call = mService.sale(TorrovoCredentials.getClientKey(), "CCT", productUrlEncodeBase64, cardToken, currency,
                  isNonPayerNull || TextUtils.isEmpty(payer.getFirstName())   ? null : payer.getFirstName(),
                  isNonPayerNull || TextUtils.isEmpty(payer.getLastName())    ? null : payer.getLastName(),
                  isNonPayerNull || TextUtils.isEmpty(payer.getEmail())       ? null : payer.getEmail(),
                  isNonPayerNull || TextUtils.isEmpty(payer.getAddress())     ? null : payer.getAddress(),
                  isNonPayerNull || TextUtils.isEmpty(payer.getZip())         ? null : payer.getZip(),
                  isNonPayerNull || TextUtils.isEmpty(payer.getCity())        ? null : payer.getCity(),
                  isNonPayerNull || TextUtils.isEmpty(payer.getCountryCode()) ? null : payer.getCountryCode(),
                  isNonPayerNull || TextUtils.isEmpty(payer.getState())       ? null : payer.getState(),
                  isNonPayerNull || TextUtils.isEmpty(payer.getPhone())       ? null : payer.getPhone(),
                  isNonOptionNull || TextUtils.isEmpty(options.getLanguage()) ? null : options.getLanguage(),
                  isNonOptionNull || TextUtils.isEmpty(options.getErrorUrl()) ? null : options.getErrorUrl(),
                  isNonOptionNull || TextUtils.isEmpty(options.getFormId())   ? null : options.getFormId(),
                  isNonOptionNull || TextUtils.isEmpty(options.getCardToken()) ? null : options.getCardToken(),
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
                  TorrovoHashUtil.encryptSaleTokenWeb("CCT", productUrlEncodeBase64, cardToken, isNonOptionNull ? null : options.getCardToken()));

        // Enqueued before returning, so the result arrives on the callback while the caller keeps
        // the call for cancellation.
        call.enqueue(callback);
        return call;
    }
}
