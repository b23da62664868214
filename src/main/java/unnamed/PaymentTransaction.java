package unnamed;

import com.velvetec.ecomsdk.data.Bill;

/**
 * A payment under way: its result (the bill handed back to the app) and, while a 3-D Secure page is
 * owed, that page.
 */
public class PaymentTransaction {

    public final Bill result;
    public final TransactionData transactionData;

    public PaymentTransaction(Bill result, TransactionData transactionData) {
        this.result = result;
        this.transactionData = transactionData;
    }
}
