package unnamed;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A payment form's presenter: checks the card fields and takes the gateway's answer to the screen.
 */
public abstract class BasePaymentPresenter<V extends HostView, T extends Serializable> implements BasePresenter, PaymentListener {

    public V view;
    public T params;

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(HostView view, Serializable params) {
        this.view = (V) view;
        this.params = (T) params;
        onViewAttached();
    }

    @Override
    public void detachView() {
        view = null;
    }

    protected abstract void onViewAttached();

    /** Unlocks the form once a request has ended. */
    protected abstract void stopLoading();

    private boolean hasView() {
        return view != null && !view.isDetachedFromView();
    }

    /** New input makes an error shown for the earlier input stale. */
    public void notifyInputChanged() {
        if (hasView()) view.getPresenter().hideError();
    }

    /** 13 to 19 digits that pass the Luhn check. */
    public boolean isCardNumberValid(String text) {
        String digits = text == null ? "" : text.replace(" ", "");
        if (!digits.matches("\\d{13,19}")) return false;
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** MM/YY of this month or later. */
    public boolean isExpireDateValid(String text) {
        if (text == null || !text.matches("(0[1-9]|1[0-2])/\\d{2}")) return false;
        Calendar now = Calendar.getInstance();
        int year = 2000 + Integer.parseInt(text.substring(3));
        int month = Integer.parseInt(text.substring(0, 2));
        return year > now.get(Calendar.YEAR) || year == now.get(Calendar.YEAR) && month >= now.get(Calendar.MONTH) + 1;
    }

    public boolean isCvvValid(String text) {
        return text != null && text.matches("\\d{3}");
    }

    @Override
    public void onSuccess(PaymentTransaction transaction) {
        if (!hasView()) return;
        stopLoading();
        if (transaction.transactionData != null) view.getPresenter().showPage(transaction);
        else view.getPresenter().onSuccess(transaction);
    }

    @Override
    public void onError(PaymentError error) {
        if (!hasView()) return;
        stopLoading();
        view.getPresenter().showError(error);
    }
}
