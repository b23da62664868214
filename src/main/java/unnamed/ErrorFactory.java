package unnamed;

public class ErrorFactory {

    /** A message that is missing or empty becomes "Payment error &lt;code&gt;". */
    public PaymentError createError(int code, String message) {
        return new PaymentError(code, StringUtils.isEmpty(message) ? "Payment error " + code : message);
    }
}
