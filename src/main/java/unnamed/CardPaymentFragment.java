/*
 * Drives the card payment form. bindViews looks up the order, card and googlePayButton views.
 * showPaymentMethod then hides the card block, the googlePayButton block or neither, depending on
 * which methods are available, and wires listeners only for those methods. Field checks go to the
 * presenter through isInputValid, and each validation result feeds updatePayButton, which enables
 * the two buttons. A pay click reads the card fields, stores them on the CardPaymentPresenter and
 * sends a PaymentRequest through the card payment service, while setLoading and
 * setGooglePayLoading lock the inputs. applyStyle restyles the same views, so bindViews must run
 * before it.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.velvetec.ecomsdk.VelvetecSDK;
import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.data.CardPaymentParams;
import com.velvetec.ecomsdk.data.style.AppStyle;
import com.velvetec.ecomsdk.ui.card.CardPaymentActivity;
import com.velvetec.ecomsdk.ui.widget.BtnWidget;
import com.velvetec.ecomsdk.ui.widget.CardNumberInputWidget;
import com.velvetec.ecomsdk.ui.widget.CvvInputWidget;
import com.velvetec.ecomsdk.ui.widget.ExpireDateInputWidget;
import com.velvetec.ecomsdk.ui.widget.InputWidget;

/**
 * Представляет UI окно ввода данных для оплаты с карточки
 */
public class CardPaymentFragment extends BaseFragment<CardPaymentPresenterContract, CardPaymentActivity>
        implements View.OnClickListener, CardPaymentView, InputWidget.OnValidateListener,
        InputWidget.OnInputChangedListener, StyleableView {

    /*Вью для номера заказа*/
    public InputWidget orderNumberInput;

    /*Вьюшка для описания заказа*/
    public InputWidget orderDescriptionInput;

    /*Вьюшка для отображения суммы оплаты*/
    public InputWidget orderAmountInput;

    /*Заголовок блока оплаты*/
    public TextView titleText;

    /**
     * Spacing view by payButton; it is hidden with the card block when only googlePayButton is
     * offered.
     */
    public View paySpace;

    /*Кнопка оплаты*/
    public BtnWidget payButton;

    /*Разделитель способов оплаты*/
    public ViewGroup paymentMethodDivider;

    /*Вьюшка для отображения номера карты плательщика*/
    public CardNumberInputWidget cardNumberInput;

    /*Вьюшка для отображения даты срока действительности карты*/
    public ExpireDateInputWidget expireDateInput;

    /*Вьюшка для отображения CVV индекса карты плательщика*/
    public CvvInputWidget cvvInput;

    /*Отступ перед кнопкой Google Pay*/
    public View googlePaySpace;

    /*Кнопка оплаты через Google Pay*/
    public BtnWidget googlePayButton;

    /**
     * Every text change is forwarded to the presenter's notifyInputChanged. The cast assumes
     * createPresenter's result extends BasePaymentPresenter.
     */
    @Override
    public void onInputChanged(InputWidget field) {
        ((BasePaymentPresenter) presenter).notifyInputChanged();
    }

    /**
     * Обновление доступности кнопок оплаты
     *
     * @param field - поле ввода
     */
    @Override
    public void onValidated(InputWidget field) {
        // A result from any single field re-evaluates both buttons together.
        updatePayButton();
    }

    @Override
    public HostPresenter<HostView> getPresenter() {
        // Unchecked cast: the context this fragment runs in must implement HostPresenter, or a
        // ClassCastException follows.
        return (HostPresenter<HostView>) getViewContext();
    }

    @Override
    public int getTitleResId() {
        return R.string.payment_title;
    }


    /**
     * Настройка вьюшек
     */
    @Override
    public void bindViews() {
        // All lookups happen here. Other methods dereference these fields directly, so they fail
        // if called before bindViews.
        googlePaySpace = findViewById(R.id.card_detail_google_pay_space);
        googlePayButton = (BtnWidget) findViewById(R.id.btn_google_pay);
        paySpace = findViewById(R.id.card_detail_pay_space);
        payButton = (BtnWidget) findViewById(R.id.btn_pay);
        orderNumberInput = (InputWidget) findViewById(R.id.iw_card_detail_order_number);
        orderDescriptionInput = (InputWidget) findViewById(R.id.iw_card_detail_order_description);
        orderAmountInput = (InputWidget) findViewById(R.id.iw_card_detail_order_amount);

        titleText = (TextView) findViewById(R.id.txt_card_detail_pay_description_title);
        paymentMethodDivider = (ViewGroup) findViewById(R.id.payment_method_divider_container);
        cardNumberInput = (CardNumberInputWidget) findViewById(R.id.iw_card_detail_card_number);
        expireDateInput = (ExpireDateInputWidget) findViewById(R.id.iw_card_detail_expire_date);
        cvvInput = (CvvInputWidget) findViewById(R.id.iw_card_detail_cvv);

        // Only the amount field gets its validate listener here. The card, expiry and CVV
        // listeners are added in setupListeners, which runs only when card payment is available.
        orderAmountInput.setOnValidateListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_payment_details;
    }

    /**
     * Called from showPaymentMethod only when cardPayAvailable. payButton starts disabled until
     * updatePayButton finds all four required fields valid.
     */
    public final void setupListeners() {
        cvvInput.setOnValidateListener(CardPaymentFragment.this);
        payButton.setOnClickListener(CardPaymentFragment.this);
        payButton.setEnabled(false);
        cardNumberInput.setErrorText(getString(R.string.error_card_number_invalid));
        expireDateInput.setErrorText(getString(R.string.error_expire_date_invalid));
        cvvInput.setErrorText(getString(R.string.error_cvv_invalid));
        cardNumberInput.setOnValidateListener(CardPaymentFragment.this);
        expireDateInput.setOnValidateListener(CardPaymentFragment.this);
        // The done action on CVV hides the keyboard and, only if payButton is enabled, runs the
        // same path as tapping it. Returning false leaves the default editor action handling to
        // run as well.
        cvvInput.getEditText().setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard();
                if (payButton.isEnabled()) {
                    onClick(payButton);
                }
            }
            return false;
        });
    }

    @Override
    public void setupScanButton() {
        cardNumberInput.showScanButton(R.drawable.ic_scan_card, this);
    }

    /**
     * Mirror of setLoading: googlePayButton shows progress, payButton stops taking clicks and
     * every input is disabled. Passing false restores all three.
     */
    public void setGooglePayLoading(boolean isLoading) {
        googlePayButton.setLoading(isLoading);
        payButton.setClickable(!isLoading);
        setInputsEnabled(!isLoading);
    }


    /**
     * Включить / отключить поля ввода
     *
     * @param isEnabled сообщает, следует ли включить поля ввода
     */
    public final void setInputsEnabled(boolean isEnabled) {
        orderNumberInput.setEnabled(isEnabled);
        orderDescriptionInput.setEnabled(isEnabled);
        orderAmountInput.setEnabled(isEnabled);
        cardNumberInput.setEnabled(isEnabled);
        expireDateInput.setEnabled(isEnabled);
        cvvInput.setEnabled(isEnabled);
    }

    @Override
    public CardPaymentPresenterContract createPresenter() {
        // The services are passed as getter references, not instances. onClick later calls
        // cardPaymentServiceProvider.get() to obtain the card service.
        return new CardPaymentPresenter(
                new LazyProvider<>(VelvetecSDK::getCardPaymentService),
                new LazyProvider<>(VelvetecSDK::getGPayService));
    }

    /**
     * Cases: (true, false) hides the divider, the title, payButton and the card fields. (false,
     * true) hides the googlePayButton views, retitles the block and opens the keyboard on the card
     * number after 300 ms. Equal flags show the method-choice title and hide googlePaySpace.
     * Listeners are attached only for methods marked available, so with (false, false) neither
     * button responds.
     */
    public void showPaymentMethod(boolean googlePayAvailable, boolean cardPayAvailable) {
        if (googlePayAvailable != cardPayAvailable) {
            paymentMethodDivider.setVisibility(View.GONE);
            if (googlePayAvailable) {
                titleText.setVisibility(View.GONE);
                paySpace.setVisibility(View.GONE);

                payButton.setVisibility(View.GONE);
                cardNumberInput.setVisibility(View.GONE);
                ((ViewGroup) cvvInput.getParent()).setVisibility(View.GONE);
            } else {
                googlePaySpace.setVisibility(View.GONE);
                googlePayButton.setVisibility(View.GONE);

                titleText.setText(R.string.payment_order_card_title);
                // The check drops the call if the fragment was detached or the field cleared
                // during the 300 ms delay.
                cardNumberInput.postDelayed(() -> {
                    if (isDetachedFromView() || cardNumberInput == null)
                        return;

                    KeyboardUtils.showKeyboard(cardNumberInput.getEditText());
                }, 300);
            }
        } else {
            titleText.setText(R.string.payment_payment_method);
            googlePaySpace.setVisibility(View.GONE);
        }

        if (googlePayAvailable) {
            googlePayButton.setOnClickListener(this);
        }

        if (cardPayAvailable) {
            setupListeners();
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Card variant: payButton shows progress, googlePayButton stops taking clicks and inputs
        // are disabled. Passing false reverses all three.
        payButton.setLoading(isLoading);
        googlePayButton.setClickable(!isLoading);
        setInputsEnabled(!isLoading);
    }

    public void setOrderNumber(String number) {
        // An empty number hides the field; a non-empty one is shown read-only through lock().
        if (ViewUtils.isEmptyText(number)) {
            orderNumberInput.setVisibility(View.GONE);
        } else {
            orderNumberInput.setText(number);
            orderNumberInput.lock();
        }
    }

    public void setPhoneText(String phone) {
        if (ViewUtils.isEmptyText(phone)) {
            orderDescriptionInput.setVisibility(View.GONE);
        } else {
            AppStyle appStyle = VelvetecSDK.getAppStyle();
            // Style type 1 formats the phone through the phone_code string resource. Any other
            // type, or a null style, shows the phone as given. applyStyle uses the same type 1 to
            // pick the phone hint.
            String callbackPhone = appStyle != null && appStyle.getType() == 1 ?
                    getString(R.string.phone_code, phone) : null;
            orderDescriptionInput.setText(callbackPhone != null ? callbackPhone : phone);
            orderDescriptionInput.lock();
        }
    }

    @Override
    public void setCardData(String cardNumber, String expireDate) {
        // validate() is called at once so the filled number is checked without user input. The
        // expiry is written only when non-empty, so otherwise whatever is already in the field
        // stays.
        cardNumberInput.setText(cardNumber);
        cardNumberInput.validate();
        if (!TextUtils.isEmpty(expireDate)) {
            expireDateInput.setText(expireDate);
        }
        hideKeyboard();
    }

    /**
     * Обновление доступности кнопок оплаты
     */
    public void updatePayButton() {
        // Card payment needs all four fields valid. For example, a valid card and amount with an
        // empty CVV leave payButton disabled.
        boolean payButtonActive = cardNumberInput.isValid() &&
                orderAmountInput.isValid() &&
                expireDateInput.isValid() &&
                cvvInput.isValid();

        payButton.setEnabled(payButtonActive);
        // googlePayButton needs only a valid amount plus a presenter googlePay that exists and
        // reports isReady. The card fields play no part.
        googlePayButton.setEnabled(
                orderAmountInput.isValid() &&
                        ((CardPaymentPresenter) presenter).googlePay != null &&
                        ((CardPaymentPresenter) presenter).googlePay.isReady
        );
    }

    @Override
    public boolean isInputValid(InputWidget inputWidget, String text) {
        // The card number is matched by CardNumberInputWidget.INPUT_ID and the other fields by
        // their layout ids. The amount is always accepted, and an id matching none of them is
        // rejected by the final return.
        int id = inputWidget.getId();
        if (id == CardNumberInputWidget.INPUT_ID) {
            // Валидация введеной карты
            if (!((BasePaymentPresenter) presenter).isCardNumberValid(text)) {
                return false;
            }

            // Фокус следующего поля
            if (cardNumberInput.isValid()) {
                // Focus moves to the expiry field only while cardNumberInput.isValid() is still
                // false. Once it is valid, later edits leave focus where it is.
                return true;
            }
            expireDateInput.requestFocus();
            return true;
        } else if (id == R.id.iw_card_detail_expire_date) {
            // Валидация введенной даты
            if (!((BasePaymentPresenter) presenter).isExpireDateValid(text)) {
                return false;
            }

            // Фокус следующего поля
            if (expireDateInput.isValid()) {
                return true;
            }
            cvvInput.requestFocus();
            return true;
        } else if (id == R.id.iw_card_detail_cvv) {
            // Валидация введенного CVV
            if (!((BasePaymentPresenter) presenter).isCvvValid(text)) {
                return false;
            }

            // CVV ends the focus chain card, expiry, CVV, so a valid value hides the keyboard
            // instead of moving focus.
            hideKeyboard();
            return true;
        } else if (id == R.id.iw_card_detail_order_amount) {
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Expiry and CVV go only into the presenter's CardData. The PaymentRequest carries the
        // payee id, the raw card number, and the bill currency and amount from the presenter
        // params.
        if (id == R.id.btn_pay) {
            String rawCardNumber = cardNumberInput.getRawCardNumber();
            String expireDate = expireDateInput.getText();
            String cvv = cvvInput.getText();
            CardPaymentPresenter cardPresenter = (CardPaymentPresenter) presenter;
            // Set before the request is built, so the inputs and googlePayButton are locked while
            // it runs.
            cardPresenter.view.setLoading(true);
            cardPresenter.cardData = new CardData(rawCardNumber, expireDate, cvv);
            Object service = cardPresenter.cardPaymentServiceProvider.get();
            PaymentRequest request = new PaymentRequest(cardPresenter.params.getPayeeId(), rawCardNumber,
                    cardPresenter.params.getBillCurrency(), cardPresenter.params.getBillAmount());
            CardPaymentListener listener = new CardPaymentListener(cardPresenter);
            // The cast assumes the provider yields a CardPaymentServiceImpl. The call from
            // paymentService.api.createPayment goes to execute together with its callback.
            CardPaymentServiceImpl paymentService = (CardPaymentServiceImpl) service;
            // The same CardPaymentListener fills two CreatePaymentCallback parameters.
            paymentService.execute(paymentService.api.createPayment(request),
                    new CreatePaymentCallback(paymentService, listener, listener, request));
        } else if (id == R.id.btn_google_pay) {
            CardPaymentPresenter cardPresenter = (CardPaymentPresenter) presenter;
            ((CardPaymentFragment) cardPresenter.view).setGooglePayLoading(true);
            cardPresenter.googlePay.requestPayment();
        }
    }

    @Override
    public void applyStyle(AppStyle style) {
        super.applyStyle(style);
        // A null style gets only the base styling from super.
        if (style == null)
            return;

        TextView descriptionTitle = (TextView) findViewById(R.id.txt_card_detail_description_title);

        payButton.setStyle(style.getButtonStyle());
        // The divider color is skipped when it is absent or equal to -1. Otherwise children 0 and
        // 2 of the container get it as background and child 1 as text color, so the container must
        // hold at least three children with a TextView in the middle.
        if (style.getPaymentDivider() != null && style.getPaymentDivider().getTextColor() != -1) {
            int color = style.getPaymentDivider().getTextColor();
            paymentMethodDivider.getChildAt(0).setBackgroundColor(color);
            paymentMethodDivider.getChildAt(2).setBackgroundColor(color);
            ((TextView) paymentMethodDivider.getChildAt(1)).setTextColor(color);
        }

        ViewUtils.applyTextStyle(titleText, style.getBlockTitleTextStyle());
        ViewUtils.applyTextStyle(descriptionTitle, style.getBlockTitleTextStyle());

        orderNumberInput.setStyle(style.getEditTextStyle());
        orderDescriptionInput.setStyle(style.getEditTextStyle());
        orderAmountInput.setStyle(style.getEditTextStyle());
        cvvInput.setStyle(style.getEditTextStyle());
        cardNumberInput.setStyle(style.getEditTextStyle());
        expireDateInput.setStyle(style.getEditTextStyle());

        // Style types other than 1 and 2 keep the layout's own hint.
        if (style.getType() == 1) {
            orderDescriptionInput.setHint(getString(R.string.payment_description_phone_hint));
        } else if (style.getType() == 2) {
            orderDescriptionInput.setHint(getString(R.string.payment_account_number));
        }
    }

    /**
     * Предоставляет новый экземпляр для класса CardPaymentFragment
     *
     * @param data данные для оплаты через карту
     */
    public static CardPaymentFragment newInstance(CardPaymentParams data) {
        // The params are stored as a Serializable under PAYMENT_DATA, the same key
        // TokenTransferFragment.newInstance uses.
        Bundle args = new Bundle();
        args.putSerializable("PAYMENT_DATA", data);
        CardPaymentFragment fragment = new CardPaymentFragment();
        fragment.setArguments(args);

        return fragment;
    }
}
