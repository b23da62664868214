package unnamed;

public interface TokenTransferView extends HostView {

    void setPayLoading(boolean isLoading);

    /** A bill amount of 0 lets the payer type the sum. */
    void updateAmountVisibility(double amount);
}
