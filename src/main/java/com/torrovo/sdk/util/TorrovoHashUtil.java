package com.torrovo.sdk.util;

import com.torrovo.sdk.core.TorrovoCredentials;
import com.torrovo.sdk.model.request.option.schedule.TorrovoScheduleWebOptions;
import com.torrovo.sdk.model.request.order.product.TorrovoProduct;
import com.torrovo.sdk.model.request.recurring.TorrovoRecurringWeb;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The sign of a request: the MD5 (lower-case hex) of the signed fields, in the order they are
 * sent, joined with nothing between them (a null counts as empty), followed by the client
 * password.
 */
public final class TorrovoHashUtil {
    private TorrovoHashUtil() {
    }

    public static String encryptSaleWeb(String action, String data, String url) {
        return encrypt(action, data, url);
    }

    public static String encryptSaleTokenWeb(String action, String data, String url, String cardToken) {
        return encrypt(action, data, url, cardToken);
    }

    public static String encryptScheduleWeb(TorrovoProduct product, TorrovoRecurringWeb recurringWeb, TorrovoScheduleWebOptions options) {
        return encrypt(TorrovoSdkUtil.getAmountFormat(product.getAmount()), product.getDescription(),
                recurringWeb.getFirstTransId(), recurringWeb.getToken(),
                String.valueOf(options.getInitialDelay()), String.valueOf(options.getPeriod()), String.valueOf(options.getRepeatTimes()));
    }

    public static String encryptDescheduleWeb(TorrovoRecurringWeb recurringWeb) {
        return encrypt(recurringWeb.getFirstTransId(), recurringWeb.getToken());
    }

    /**
     * The same rule for any list of fields, e.g. a post request's fields after client_key.
     */
    public static String encrypt(String... fields) {
        StringBuilder source = new StringBuilder();
        for (String field : fields) {
            if (field != null) {
                source.append(field);
            }
        }
        source.append(TorrovoCredentials.getClientPass());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
