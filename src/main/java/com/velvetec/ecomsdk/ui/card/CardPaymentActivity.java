/*
 * Hosts the payment forms and reports their outcome. onCreate builds the layout in code: an error
 * line above a fragment container. It then asks createForm for the fragment that matches the
 * params in the intent. The fragments call back through the HostPresenter methods to set the
 * title, show or hide the error, push the 3-D Secure page and end the screen. Subclasses reuse
 * start and override createForm.
 */
package com.velvetec.ecomsdk.ui.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.VelvetecSDK;
import com.velvetec.ecomsdk.data.CardPaymentParams;
import com.velvetec.ecomsdk.data.TokenTransferParams;

import java.io.Serializable;
import java.util.Locale;

import unnamed.CardPaymentFragment;
import unnamed.HostPresenter;
import unnamed.HostView;
import unnamed.PaymentError;
import unnamed.PaymentFragment;
import unnamed.PaymentTransaction;
import unnamed.TokenTransferFragment;

/**
 * The SDK's payment screen: shows the form for its params (extra "PAYMENT_DATA": a card payment, or a
 * token transfer), an error banner for a declined payment, and the 3-D Secure page when one is owed. A paid
 * transaction ends the screen with RESULT_OK and its bill (extra "BILL").
 */
public class CardPaymentActivity extends AppCompatActivity implements HostPresenter<HostView> {

    public static final String EXTRA_PAYMENT_DATA = "PAYMENT_DATA";
    public static final String EXTRA_BILL = "BILL";

    private TextView errorText;

    public static void performTransaction(Activity activity, int requestCode, CardPaymentParams params) {
        start(activity, requestCode, CardPaymentActivity.class, params);
    }

    public static void performTransaction(Activity activity, int requestCode, TokenTransferParams params) {
        start(activity, requestCode, CardPaymentActivity.class, params);
    }

    /**
     * Every entry point goes through here, so the params always travel under EXTRA_PAYMENT_DATA.
     * The result comes back to the caller's onActivityResult with requestCode.
     */
    protected static void start(Activity activity, int requestCode, Class<? extends Activity> screen, Serializable params) {
        activity.startActivityForResult(new Intent(activity, screen).putExtra(EXTRA_PAYMENT_DATA, params), requestCode);
    }

    /** The language set with VelvetecSDK.setLanguage. */
    @Override
    protected void attachBaseContext(Context base) {
        // An empty language keeps the device's locale.
        String language = VelvetecSDK.getLanguage();
        if (!language.isEmpty()) {
            // Works on a copy, so the base context's own configuration is left unchanged. This has
            // to happen before super.attachBaseContext for the screen's resources to use the new
            // locale.
            Configuration configuration = new Configuration(base.getResources().getConfiguration());
            configuration.setLocale(new Locale(language));
            base = base.createConfigurationContext(configuration);
        }
        super.attachBaseContext(base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        errorText = new TextView(this);
        errorText.setTextColor(Color.RED);
        errorText.setVisibility(View.GONE);
        FrameLayout container = new FrameLayout(this);
        // The fixed id lets the fragment manager put its restored fragments back into this
        // container after the screen is recreated.
        container.setId(R.id.velvetec_fragment_container);
        root.addView(errorText);
        // A height of 0 with weight 1 makes the container fill all the space below the error line.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // The form is built on every creation but added only on the first. After recreation the
        // fragment manager restores the earlier fragments and back stack, and the new form is
        // dropped.
        Fragment form = createForm(getIntent().getSerializableExtra(EXTRA_PAYMENT_DATA));
        if (savedInstanceState == null && form != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.velvetec_fragment_container, form).commit();
        }
    }

    /** The form for the params; null where the screen shows none. */
    protected Fragment createForm(Serializable params) {
        // Any params that are not a TokenTransferParams are cast to CardPaymentParams. A
        // Serializable of another type makes this cast throw ClassCastException.
        return params instanceof TokenTransferParams ? TokenTransferFragment.newInstance((TokenTransferParams) params)
                : CardPaymentFragment.newInstance((CardPaymentParams) params);
    }

    @Override
    public void setScreenTitle(int titleResId) {
        setTitle(titleResId);
    }

    @Override
    public void showError(PaymentError error) {
        // The banner stays visible until hideError runs.
        errorText.setText(error.message);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        errorText.setVisibility(View.GONE);
    }

    @Override
    public void showPage(PaymentTransaction transaction) {
        // Because of the back stack entry, Back returns from the 3-D Secure page to the form
        // instead of leaving the screen.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.velvetec_fragment_container, PaymentFragment.newInstance(transaction))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onSuccess(PaymentTransaction transaction) {
        // The caller reads the transaction's result from the EXTRA_BILL extra.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_BILL, transaction.result));
        finish();
    }
}
