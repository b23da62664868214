/*
 * Holds typed references to R.layout.layout_bottom_sheet_dialog_loyalty_transactions_empty: an
 * image, a LoadingButton, a description text and a text container under a LinearLayout root. Both
 * inflate overloads create that layout and pass its root to bind. bind looks up the four children
 * in order, breaks out at the first null and throws a NullPointerException naming that id.
 * Otherwise it builds the object, whose fields are therefore never null.
 */
package io.devlight.feature.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.feature.loyalty.R;

public final class LayoutBottomSheetDialogLoyaltyTransactionsEmptyBinding implements ViewBinding {
    /**
     * The same view that was passed to bind, cast to LinearLayout and exposed through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgLayoutLoyaltyTransactionsEmpty;

    /**
     * Typed as the core platform LoadingButton, so the view under this id must be that class or a
     * subclass of it.
     */
    @NonNull
    public final LoadingButton lbLayoutLoyaltyTransactionEmpty;

    @NonNull
    public final AppCompatTextView txtLayoutLoyaltyTransactionEmptyDescription;

    @NonNull
    public final LinearLayout vgLayoutLoyaltyTransactionsEmptyTextContainer;

    /**
     * Private and called only from bind, after every view has passed its null check.
     */
    private LayoutBottomSheetDialogLoyaltyTransactionsEmptyBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imgLayoutLoyaltyTransactionsEmpty,
            @NonNull LoadingButton lbLayoutLoyaltyTransactionEmpty,
            @NonNull AppCompatTextView txtLayoutLoyaltyTransactionEmptyDescription,
            @NonNull LinearLayout vgLayoutLoyaltyTransactionsEmptyTextContainer) {
        this.rootView = rootView;
        this.imgLayoutLoyaltyTransactionsEmpty = imgLayoutLoyaltyTransactionsEmpty;
        this.lbLayoutLoyaltyTransactionEmpty = lbLayoutLoyaltyTransactionEmpty;
        this.txtLayoutLoyaltyTransactionEmptyDescription = txtLayoutLoyaltyTransactionEmptyDescription;
        this.vgLayoutLoyaltyTransactionsEmptyTextContainer = vgLayoutLoyaltyTransactionsEmptyTextContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBottomSheetDialogLoyaltyTransactionsEmptyBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params, and the caller places the
        // view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBottomSheetDialogLoyaltyTransactionsEmptyBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so that the layout root is returned for bind; attaching
        // happens separately and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_bottom_sheet_dialog_loyalty_transactions_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout; a different root class passes every lookup and then fails
     * at the cast below with a ClassCastException.
     */
    @NonNull
    public static LayoutBottomSheetDialogLoyaltyTransactionsEmptyBinding bind(
            @NonNull View rootView) {
        // A missing view breaks out with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.img_layout_loyalty_transactions_empty;
            ImageView imgLayoutLoyaltyTransactionsEmpty = ViewBindings.findChildViewById(rootView, id);
            if (imgLayoutLoyaltyTransactionsEmpty == null) {
                break missingId;
            }

            id = R.id.lb_layout_loyalty_transaction_empty;
            LoadingButton lbLayoutLoyaltyTransactionEmpty = ViewBindings.findChildViewById(rootView, id);
            if (lbLayoutLoyaltyTransactionEmpty == null) {
                break missingId;
            }

            id = R.id.txt_layout_loyalty_transaction_empty_description;
            // The generic return is cast to the declared type, so a view of an unrelated class
            // under this id throws a ClassCastException instead of hitting the null check.
            AppCompatTextView txtLayoutLoyaltyTransactionEmptyDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtLayoutLoyaltyTransactionEmptyDescription == null) {
                break missingId;
            }

            id = R.id.vg_layout_loyalty_transactions_empty_text_container;
            LinearLayout vgLayoutLoyaltyTransactionsEmptyTextContainer = ViewBindings.findChildViewById(rootView, id);
            if (vgLayoutLoyaltyTransactionsEmptyTextContainer == null) {
                break missingId;
            }

            return new LayoutBottomSheetDialogLoyaltyTransactionsEmptyBinding((LinearLayout) rootView,
                    imgLayoutLoyaltyTransactionsEmpty, lbLayoutLoyaltyTransactionEmpty,
                    txtLayoutLoyaltyTransactionEmptyDescription, vgLayoutLoyaltyTransactionsEmptyTextContainer);
        }
        // For example, if the image and the button are found but the description is not, id still
        // holds R.id.txt_layout_loyalty_transaction_empty_description, and its resource name goes
        // into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
