package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velvetec.ecomsdk.view.VelvetecWebView;

/**
 * The 3-D Secure page of a transaction in the SDK's web view. The web view hands a paid transaction to
 * the screen (PaymentCallback); an error goes back to the card form with the error shown.
 */
public class PaymentFragment extends Fragment implements PaymentListener {

    private PaymentTransaction transaction;

    public static PaymentFragment newInstance(PaymentTransaction transaction) {
        PaymentFragment fragment = new PaymentFragment();
        fragment.transaction = transaction;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new VelvetecWebView(inflater.getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A screen re-created from saved state has lost the transaction: the web view reports it as not valid.
        ((VelvetecWebView) view).startTransaction(transaction != null ? transaction : new PaymentTransaction(null, null), this, true);
    }

    private HostPresenter<?> host() {
        return (HostPresenter<?>) requireActivity();
    }

    @Override
    public void onSuccess(PaymentTransaction transaction) {
        host().onSuccess(transaction);
    }

    @Override
    public void onError(PaymentError error) {
        if (!isAdded()) return;
        host().showError(error);
        getParentFragmentManager().popBackStack();
    }
}
