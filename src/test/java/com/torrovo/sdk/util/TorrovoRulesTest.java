/*
 * Pins two rules the requests rely on. Amounts are written with two decimals and a dot whatever
 * the default locale is. Each sign helper hashes its fields in order and then the password. A null
 * field is treated as empty, so the two sale helpers give the same sign.
 */
package com.torrovo.sdk.util;

import static org.junit.Assert.assertEquals;

import com.torrovo.sdk.core.TorrovoCredentials;
import com.torrovo.sdk.model.request.option.schedule.TorrovoScheduleWebOptions;
import com.torrovo.sdk.model.request.order.product.TorrovoProduct;
import com.torrovo.sdk.model.request.recurring.TorrovoRecurringWeb;

import org.junit.Test;

import java.util.Locale;

public class TorrovoRulesTest {
    @Test
    public void amountHasTwoDecimalsADotAndRoundsHalfUp() {
        Locale locale = Locale.getDefault();
        // The German locale uses a comma as the decimal separator, so a dot here shows the format
        // ignores the locale. The finally block restores the old default so that later tests in
        // the same JVM are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("10.50", TorrovoSdkUtil.getAmountFormat(10.5));
            // As a double, 1.005 is slightly below 1.005, so this expectation holds only if
            // rounding works on its shortest decimal form rather than on the exact binary value.
            assertEquals("1.01", TorrovoSdkUtil.getAmountFormat(1.005));
            assertEquals("1234567.00", TorrovoSdkUtil.getAmountFormat(1234567));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void signIsMd5OfFieldsInOrderThenPassword() {
        // Sets the password that the expected hashes below were computed with; credentials are
        // static, so this carries over to later tests.
        TorrovoCredentials.init("key", "pass", null);
        // md5("CCdataurlpass"); a null field counts as empty
        assertEquals("ebdc3b037095285c2ac14a9fea08a4f9", TorrovoHashUtil.encryptSaleWeb("CC", "data", "url"));
        assertEquals("ebdc3b037095285c2ac14a9fea08a4f9", TorrovoHashUtil.encryptSaleTokenWeb("CC", "data", "url", null));
        // md5("10.50d7t13012pass"): the amount as sent, then the recurring and schedule fields
        assertEquals("dafc50836d5d556907528051bda7b74c", TorrovoHashUtil.encryptScheduleWeb(new TorrovoProduct(10.5, "d"),
                new TorrovoRecurringWeb("7", "t"), new TorrovoScheduleWebOptions(1, 30, 12)));
    }
}
