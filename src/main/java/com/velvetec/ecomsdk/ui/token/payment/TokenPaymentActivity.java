package com.velvetec.ecomsdk.ui.token.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.velvetec.ecomsdk.VelvetecSDK;
import com.velvetec.ecomsdk.data.Bill;
import com.velvetec.ecomsdk.data.TokenPaymentParams;
import com.velvetec.ecomsdk.ui.card.CardPaymentActivity;

import java.io.Serializable;

import unnamed.CardPaymentServiceImpl;
import unnamed.CreatePaymentCallback;
import unnamed.PaymentError;
import unnamed.PaymentListener;
import unnamed.PaymentTransaction;

/**
 * Pays a bill with a saved card's token as soon as it opens. The screen ends with RESULT_OK and the bill
 * (status PAYED when paid, DECLINED otherwise, with the gateway's reason shown).
 */
public class TokenPaymentActivity extends CardPaymentActivity implements PaymentListener {

    public static void performTransaction(Activity activity, int requestCode, TokenPaymentParams params) {
        start(activity, requestCode, TokenPaymentActivity.class, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Answer answer = new ViewModelProvider(this).get(Answer.class);
        answer.screen = this;
        if (savedInstanceState != null) return;
        TokenPaymentParams params = (TokenPaymentParams) getIntent().getSerializableExtra(EXTRA_PAYMENT_DATA);
        CardPaymentServiceImpl service = (CardPaymentServiceImpl) VelvetecSDK.getCardPaymentService();
        service.execute(service.api.payWithToken(params), new CreatePaymentCallback(service, answer, answer, null));
    }

    @Override
    protected Fragment createForm(Serializable params) {
        return null;
    }

    @Override
    public void onError(PaymentError error) {
        showError(error);
        TokenPaymentParams params = (TokenPaymentParams) getIntent().getSerializableExtra(EXTRA_PAYMENT_DATA);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_BILL, new Bill("DECLINED", params.getCardToken(), params.getCardMask())));
    }

    /** Hands the request's answer to the screen shown now, which a rotation replaces while the request runs. */
    public static class Answer extends ViewModel implements PaymentListener {

        TokenPaymentActivity screen;

        @Override
        public void onSuccess(PaymentTransaction transaction) {
            screen.onSuccess(transaction);
        }

        @Override
        public void onError(PaymentError error) {
            screen.onError(error);
        }
    }
}
