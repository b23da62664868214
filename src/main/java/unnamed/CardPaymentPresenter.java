package unnamed;

import com.velvetec.ecomsdk.data.CardPaymentParams;
import com.velvetec.ecomsdk.ui.widget.InputWidget;

import java.util.Locale;

/**
 * The card payment form: shows the bill, offers Google Pay when the device's wallet is ready, and pays
 * with the card typed in (CardPaymentFragment sends the request through the card payment service).
 */
public class CardPaymentPresenter extends BasePaymentPresenter<CardPaymentView, CardPaymentParams>
        implements CardPaymentPresenterContract {

    public final LazyProvider<CardPaymentService> cardPaymentServiceProvider;
    public final LazyProvider<GPayService> gPayServiceProvider;
    public GooglePay googlePay;
    public CardData cardData;

    public CardPaymentPresenter(LazyProvider<CardPaymentService> cardPaymentServiceProvider,
                                LazyProvider<GPayService> gPayServiceProvider) {
        this.cardPaymentServiceProvider = cardPaymentServiceProvider;
        this.gPayServiceProvider = gPayServiceProvider;
    }

    @Override
    protected void onViewAttached() {
        googlePay = gPayServiceProvider.get().create(this);
        view.setOrderNumber(params.getBillNumber());
        view.setPhoneText(params.getPhone());
        InputWidget amountInput = ((CardPaymentFragment) view).orderAmountInput;
        amountInput.setText(String.format(Locale.US, "%.2f %s", params.getBillAmount(), params.getBillCurrency()));
        amountInput.lock();
        view.showPaymentMethod(googlePay.isReady, true);
    }

    @Override
    protected void stopLoading() {
        view.setLoading(false);
        ((CardPaymentFragment) view).setGooglePayLoading(false);
    }
}
