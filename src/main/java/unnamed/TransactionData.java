package unnamed;

/**
 * The page a transaction still has to pass (3-D Secure): its address and the form data posted to it.
 */
public class TransactionData {

    public final String url;
    public final String postData;

    public TransactionData(String url, String postData) {
        this.url = url;
        this.postData = postData;
    }
}
