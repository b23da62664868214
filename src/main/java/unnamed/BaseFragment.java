/*
 * Base fragment for payment forms that owns the inflated root view and the presenter's lifecycle.
 * The root is set in onCreateView and cleared in onDestroyView, and findViewById, applyStyle,
 * hideKeyboard and isDetachedFromView all read it. Subclasses supply the layout, title, view
 * binding and presenter.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velvetec.ecomsdk.VelvetecSDK;
import com.velvetec.ecomsdk.data.style.AppStyle;

/**
 * An SDK payment form: inflates its layout, binds its views, applies the SDK's style, titles the
 * screen, then makes its presenter and hands it the screen's params (argument "PAYMENT_DATA").
 *
 * @param <P> the presenter
 * @param <A> the screen (activity) that shows the form
 */
public abstract class BaseFragment<P extends BasePresenter, A extends Activity> extends Fragment
        implements HostView, StyleableView {

    public P presenter;
    private View root;

    public abstract int getLayoutId();

    public abstract int getTitleResId();

    public abstract void bindViews();

    public abstract P createPresenter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager adds it.
        root = inflater.inflate(getLayoutId(), container, false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        applyStyle(VelvetecSDK.getAppStyle());
        // getPresenter is the host screen's presenter from HostView, not the presenter field,
        // which is still unset at this point.
        getPresenter().setScreenTitle(getTitleResId());
        // A new presenter is made each time the view is created; requireArguments throws if the
        // fragment has no arguments.
        presenter = createPresenter();
        presenter.attachView(this, requireArguments().getSerializable("PAYMENT_DATA"));
    }

    @Override
    public void onDestroyView() {
        // The presenter drops the form before root is cleared.
        presenter.detachView();
        root = null;
        super.onDestroyView();
    }

    /**
     * This works only between onCreateView and onDestroyView, while root is set.
     */
    public View findViewById(int id) {
        return root.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public A getViewContext() {
        // The host activity must be of type A.
        return (A) requireActivity();
    }

    @Override
    public boolean isDetachedFromView() {
        // True before onCreateView, after onDestroyView, or whenever the fragment is not added.
        return root == null || !isAdded();
    }

    public void hideKeyboard() {
        if (root != null) KeyboardUtils.hideKeyboard(root);
    }

    @Override
    public void applyStyle(AppStyle style) {
        // A null style or a background of -1 leaves the layout's own background in place.
        if (style != null && style.getBackground() != -1) root.setBackgroundColor(style.getBackground());
    }
}
