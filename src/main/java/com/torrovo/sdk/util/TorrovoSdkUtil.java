package com.torrovo.sdk.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class TorrovoSdkUtil {
    private TorrovoSdkUtil() {
    }

    /**
     * Amounts go out with two decimals and a dot, whatever the device locale: 10.5 gives "10.50",
     * halves round up.
     */
    public static String getAmountFormat(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
