package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.data.TokenTransferParams;
import com.velvetec.ecomsdk.data.style.AppStyle;
import com.velvetec.ecomsdk.data.style.EditTextStyle;
import com.velvetec.ecomsdk.ui.widget.AmountInputWidget;
import com.velvetec.ecomsdk.ui.widget.BtnWidget;
import com.velvetec.ecomsdk.ui.widget.CardNumberInputWidget;
import com.velvetec.ecomsdk.ui.widget.InputWidget;

/**
 * Представляет UI окно ввода данных для перевода
 */
public class TokenTransferFragment extends BaseFragment implements TokenTransferView, InputWidget.OnInputChangedListener, InputWidget.OnValidateListener, View.OnClickListener, StyleableView {

    /*Вьюшка для отображения номера карты плательщика*/
    public InputWidget cardNumberInput;

    /*Вьюшка для отображения номера карты получателя перевода*/
    public CardNumberInputWidget recipientCardInput;

    /*Вьюшка для отображения CVV индекса карты плательщика*/
    public InputWidget cvvInput;

    /*Вьюшка ввода суммы перевода, ограниченной минимумом и максимумом из ресурсов*/
    public AmountInputWidget amountInput;

    /*Кнопка оплаты*/
    public BtnWidget payButton;

    /*Вьюшка для вывода валюты суммы*/
    public TextView currencyText;

    /**
     * Создает фрагменту
     *
     * @param data - параметры перевода
     * @return объект класса TokenTransferFragment
     */
    public static TokenTransferFragment newInstance(TokenTransferParams data) {
        // Params travel in the argument Bundle under "PAYMENT_DATA", so they survive fragment
        // re-creation. TokenTransferParams must stay Serializable.
        Bundle args = new Bundle();
        args.putSerializable("PAYMENT_DATA", data);
        TokenTransferFragment fragment = new TokenTransferFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onInputChanged(InputWidget field) {
        ((BasePaymentPresenter) presenter).notifyInputChanged();
    }

    @Override
    public HostPresenter<HostView> getPresenter() {
        return (HostPresenter<HostView>) getViewContext();
    }

    @Override
    public void setupScanButton() {
        recipientCardInput.showScanButton(R.drawable.ic_scan_card, this);
    }

    @Override
    public int getTitleResId() {
        return R.string.transfer_card_title;
    }

    @Override
    public void bindViews() {
        cardNumberInput = (InputWidget) findViewById(R.id.iw_token_transfer_detail_card_number);
        recipientCardInput = (CardNumberInputWidget) findViewById(R.id.iw_token_transfer_detail_recipient_card_number);
        cvvInput = (InputWidget) findViewById(R.id.iw_token_transfer_detail_cvv);
        amountInput = (AmountInputWidget) findViewById(R.id.iw_token_transfer_detail_amount);

        currencyText = (TextView) findViewById(R.id.txt_token_transfer_amount_currency);

        // The pay button starts disabled. Only onValidated(InputWidget) turns it on once the required fields
        // pass.
        payButton = (BtnWidget) findViewById(R.id.btn_token_transfer_pay);
        payButton.setOnClickListener(this);
        payButton.setEnabled(false);

        // Amount bounds come from integer resources, so changing limits needs no code change here.
        amountInput.setAmountBounds(getResources().getInteger(R.integer.default_transfer_min_amount), getResources().getInteger(R.integer.default_transfer_max_amount));

        cvvInput.setErrorText(getString(R.string.error_cvv_invalid));
        recipientCardInput.setErrorText(getString(R.string.error_card_number_invalid));

        cvvInput.setOnValidateListener(this);
        recipientCardInput.setOnValidateListener(this);
        amountInput.setInputOnValidateListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_token_transfer_details;
    }

    @Override
    public BasePresenter createPresenter() {
        return new TokenTransferPresenter(ServiceLocator.getTokenTransferService());
    }

    /**
     * Событие нажатия на кнопку "Оплатить"
     *
     * @param view - нажатая вьюшка
     */
    @Override
    public void onClick(View view) {
        // This fragment is also passed as a listener to recipientCardInput.showScanButton() in setupScanButton.
        // Clicks from views other than the pay button must not start a payment.
        if (view.getId() != payButton.getId()) {
            return;
        }
        String rawCardNumber = cardNumberInput.getRawCardNumber();
        String cvv = cvvInput.getText();
        String recipientCardNumber = recipientCardInput.getRawCardNumber();
        float amount = amountInput.getAmount();
        TokenTransferPresenter transferPresenter = (TokenTransferPresenter) presenter;
        // A detached view gets no request and no loading state.
        if (transferPresenter.view.isDetachedFromView()) {
            return;
        }
        transferPresenter.view.setPayLoading(true);
        // The payer card has no expiry input on this screen, so the expiry is passed as null.
        transferPresenter.cardData = new CardData(rawCardNumber, null, cvv);
        // Example: a bill amount of 250.0 is sent as 250.0 whatever was typed. A bill amount of
        // 0.0 sends the typed value, for example 150.0, widened from float.
        double billAmount = transferPresenter.params.getBillAmount();
        transferPresenter.recipientCardNumber = recipientCardNumber;
        // Нулевая сумма счета означает, что сумму вводит пользователь
        PaymentRequest request = new PaymentRequest(transferPresenter.params.getPayeeId(), rawCardNumber,
                transferPresenter.params.getBillCurrency(), billAmount == 0.0 ? amount : billAmount);
        ((TokenTransferServiceImpl) transferPresenter.service).pay(request, transferPresenter);
    }

    @Override
    public void applyStyle(AppStyle style) {
        super.applyStyle(style);
        // With a null style, only the base styling from super is applied.
        if (style == null)
            return;

        TextView descriptionTitle = (TextView) findViewById(R.id.txt_token_transfer_description_title);
        TextView cardDescriptionTitle = (TextView) findViewById(R.id.txt_token_transfer_card_description_title);
        TextView recipientDescriptionTitle = (TextView) findViewById(R.id.txt_token_transfer_recipient_card_description_title);

        payButton.setStyle(style.getButtonStyle());
        ViewUtils.applyTextStyle(descriptionTitle, style.getBlockTitleTextStyle());
        ViewUtils.applyTextStyle(cardDescriptionTitle, style.getBlockTitleTextStyle());
        ViewUtils.applyTextStyle(recipientDescriptionTitle, style.getBlockTitleTextStyle());

        EditTextStyle editTextStyle = style.getEditTextStyle();
        cvvInput.setStyle(editTextStyle);
        cardNumberInput.setStyle(editTextStyle, false);
        recipientCardInput.setStyle(editTextStyle);
        amountInput.setStyle(editTextStyle);

        if (editTextStyle != null) {
            // A value of -1 means no hint colour is set, and the currency text keeps its layout
            // colour.
            if (editTextStyle.getHintTextColor() != -1) {
                currencyText.setTextColor(editTextStyle.getHintTextColor());
            }

            // A font id of 0 means no custom font.
            if (editTextStyle.getTextFont() != 0) {
                currencyText.setTypeface(ResourcesCompat.getFont(getViewContext(), editTextStyle.getTextFont()));
            }
        }
    }

    /**
     * Установка видимости и контроля введенных данных в поле ввода суммы оплаты
     *
     * @param amount общая сумма счета
     */
    public void updateAmountVisibility(double amount) {
        // An amount of 0 means the user enters the sum, so the currency label is shown. Any other
        // amount is prefilled into the field.
        if (amount == 0) {
            currencyText.setVisibility(View.VISIBLE);
            amountInput.unlock();
        } else {
            currencyText.setVisibility(View.GONE);
            amountInput.setAmountText(amount);
            amountInput.lock();
        }

        // Focus is cleared first so the delayed call below decides which field gets the keyboard.
        cvvInput.clearFocus();

        // After 300 ms the fragment may be detached or its views released, so both are rechecked
        // before the keyboard is shown.
        amountInput.postDelayed(() -> {
            if (isDetachedFromView() || cvvInput == null || amountInput == null)
                return;

            // The keyboard goes to the amount field when it stayed enabled, otherwise to CVV.
            InputWidget nextInput = amountInput.isEnabled() ?
                    amountInput : cvvInput;

            KeyboardUtils.showKeyboard(nextInput.getEditText());
        }, 300);
    }

    @Override
    public void setPayLoading(boolean isLoading) {
        payButton.setLoading(isLoading);
        // Only the recipient and CVV inputs are locked. The payer card and amount inputs keep
        // their current state.
        recipientCardInput.setEnabled(!isLoading);
        cvvInput.setEnabled(!isLoading);
    }

    /**
     * Установка номера карты получателя, дата срока действия не используется
     */
    @Override
    public void setCardData(String cardNumber, String expireDate) {
        recipientCardInput.setText(cardNumber);
        recipientCardInput.validate();
    }

    /**
     * Обновление доступности кнопки "Оплатить"
     *
     * @param field - поле ввода
     */
    @Override
    public void onValidated(InputWidget field) {
        // A disabled amount input does not block payment. Otherwise amountInput.isValid() must also be
        // true, together with recipientCardInput.isValid() and cvvInput.isValid().
        payButton.setEnabled(
                (!amountInput.isEnabled() || amountInput.isValid()) &&
                        recipientCardInput.isValid() &&
                        cvvInput.isValid());
    }

    /**
     * Проверка допустимости значения поля ввода
     *
     * @param field поле ввода
     * @param value введенное значение
     */
    @Override
    public boolean isInputValid(InputWidget field, String value) {
        int id = field.getId();
        // Card-number fields are matched by CardNumberInputWidget.INPUT_ID rather than by a layout id.
        if (id == CardNumberInputWidget.INPUT_ID) {
            if (!((BasePaymentPresenter) presenter).isCardNumberValid(value))
                return false;

            // A valid number is always accepted. The keyboard is hidden only when
            // recipientCardInput.isValid() is false.
            if (recipientCardInput.isValid()) {
                return true;
            } else {
                hideKeyboard();
            }

            return true;
        }

        if (id == R.id.iw_token_transfer_detail_amount) {
            if (!((TokenTransferPresenter) presenter).isAmountValid(value))
                return false;

            if (amountInput.isValid())
                return true;

            // Focus moves from amount to CVV, and from CVV to the recipient card.
            cvvInput.requestFocus();
            return true;
        }

        if (id == R.id.iw_token_transfer_detail_cvv) {
            if (!((BasePaymentPresenter) presenter).isCvvValid(value))
                return false;

            recipientCardInput.requestFocus();
            return true;
        }

        // Fields not listed above accept any value.
        return true;
    }
}
