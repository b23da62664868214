package com.torrovo.sdk.util;

import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torrovo.sdk.model.request.order.product.TorrovoProductSale;
import com.torrovo.sdk.model.request.order.product.TorrovoProductZeroVerification;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The data field of a web request: the products as a JSON array of {amount, description},
 * encoded in URL-safe Base64.
 */
public final class TorrovoBase64Util {
    private TorrovoBase64Util() {
    }

    public static String encodeProductsToken(List<TorrovoProductSale> products) {
        JsonArray array = new JsonArray();
        for (TorrovoProductSale product : products) {
            array.add(product(product.getAmount(), product.getDescription()));
        }
        return encode(array);
    }

    /**
     * A zero verification checks the card with a zero amount.
     */
    public static String encodeZeroVerification(TorrovoProductZeroVerification product) {
        JsonArray array = new JsonArray();
        array.add(product(0, product.getDescription()));
        return encode(array);
    }

    private static JsonObject product(double amount, String description) {
        JsonObject object = new JsonObject();
        object.addProperty("amount", TorrovoSdkUtil.getAmountFormat(amount));
        object.addProperty("description", description);
        return object;
    }

    private static String encode(JsonArray array) {
        return Base64.encodeToString(array.toString().getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
