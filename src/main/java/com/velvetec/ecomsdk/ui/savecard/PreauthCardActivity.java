package com.velvetec.ecomsdk.ui.savecard;

import android.app.Activity;

import com.velvetec.ecomsdk.data.SaveCardParams;
import com.velvetec.ecomsdk.ui.card.CardPaymentActivity;

/**
 * Saving a card: the card form checks the card with a payment of 0, and the bill handed back carries the
 * card's token and mask.
 */
public class PreauthCardActivity extends CardPaymentActivity {

    public static void performTransaction(Activity activity, int requestCode, SaveCardParams params) {
        start(activity, requestCode, PreauthCardActivity.class, params.toCardPaymentParams());
    }
}
