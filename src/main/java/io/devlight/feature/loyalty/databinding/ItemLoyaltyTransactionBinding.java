/*
 * Holds typed references to the views of one loyalty transaction list item, so callers reach them
 * without repeated lookups. Both inflate overloads create R.layout.item_loyalty_transaction and
 * hand its root to bind. bind finds each required child by id in a fixed order and only then calls
 * the private constructor, so every public field is set once and is never null. The first child
 * that cannot be found stops binding with a NullPointerException naming that id.
 */
package io.devlight.feature.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.feature.loyalty.R;

public final class ItemLoyaltyTransactionBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; it is the same view that was passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout btnItemLoyaltyTransaction;

    @NonNull
    public final TextView txtItemLoyaltyTransactionCreatedDate;

    @NonNull
    public final TextView txtItemLoyaltyTransactionDescription;

    @NonNull
    public final TextView txtItemLoyaltyTransactionExpiredDate;

    @NonNull
    public final TextView txtItemLoyaltyTransactionId;

    @NonNull
    public final TextView txtItemLoyaltyTransactionRemainder;

    @NonNull
    public final AppCompatTextView txtItemLoyaltyTransactionStatus;

    @NonNull
    public final TextView txtItemLoyaltyTransactionTitle;

    @NonNull
    public final TextView txtItemLoyaltyTransactionValue;

    @NonNull
    public final View vItemLoyaltyTransactionDivider;

    @NonNull
    public final LinearLayout vgItemLoyaltyRegularTransactionData;

    @NonNull
    public final View vgItemLoyaltyTransactionSoonExpireBg;

    /**
     * Private, so bind is the only way in; bind passes views it has already checked for null, and
     * the constructor does no checks of its own.
     */
    private ItemLoyaltyTransactionBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout btnItemLoyaltyTransaction,
            @NonNull TextView txtItemLoyaltyTransactionCreatedDate,
            @NonNull TextView txtItemLoyaltyTransactionDescription,
            @NonNull TextView txtItemLoyaltyTransactionExpiredDate,
            @NonNull TextView txtItemLoyaltyTransactionId,
            @NonNull TextView txtItemLoyaltyTransactionRemainder,
            @NonNull AppCompatTextView txtItemLoyaltyTransactionStatus,
            @NonNull TextView txtItemLoyaltyTransactionTitle,
            @NonNull TextView txtItemLoyaltyTransactionValue,
            @NonNull View vItemLoyaltyTransactionDivider,
            @NonNull LinearLayout vgItemLoyaltyRegularTransactionData,
            @NonNull View vgItemLoyaltyTransactionSoonExpireBg) {
        this.rootView = rootView;
        this.btnItemLoyaltyTransaction = btnItemLoyaltyTransaction;
        this.txtItemLoyaltyTransactionCreatedDate = txtItemLoyaltyTransactionCreatedDate;
        this.txtItemLoyaltyTransactionDescription = txtItemLoyaltyTransactionDescription;
        this.txtItemLoyaltyTransactionExpiredDate = txtItemLoyaltyTransactionExpiredDate;
        this.txtItemLoyaltyTransactionId = txtItemLoyaltyTransactionId;
        this.txtItemLoyaltyTransactionRemainder = txtItemLoyaltyTransactionRemainder;
        this.txtItemLoyaltyTransactionStatus = txtItemLoyaltyTransactionStatus;
        this.txtItemLoyaltyTransactionTitle = txtItemLoyaltyTransactionTitle;
        this.txtItemLoyaltyTransactionValue = txtItemLoyaltyTransactionValue;
        this.vItemLoyaltyTransactionDivider = vItemLoyaltyTransactionDivider;
        this.vgItemLoyaltyRegularTransactionData = vgItemLoyaltyRegularTransactionData;
        this.vgItemLoyaltyTransactionSoonExpireBg = vgItemLoyaltyTransactionSoonExpireBg;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
     * methods without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no parent to build layout params for the root from, so the
     * code that later adds the view to a container may need to supply them.
     */
    @NonNull
    public static ItemLoyaltyTransactionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLoyaltyTransactionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params that fit it, but attaching is
        // refused here and done separately below. Attaching inside inflate would return the parent
        // instead of the layout root, and bind needs the layout root.
        View root = inflater.inflate(R.layout.item_loyalty_transaction, parent, false);
        // If attachToParent is true, parent must not be null, or addView fails with a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if a child is missing the exception is thrown while
        // the root is already inside the parent.
        return bind(root);
    }

    /**
     * Also works on a view inflated elsewhere, such as a recycled item view. rootView must be a
     * ConstraintLayout that holds all twelve required children, or binding fails.
     */
    @NonNull
    public static ItemLoyaltyTransactionBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error below.
        int id;
        // Lookups run in declaration order, so only the first gap is reported. If both the created
        // date and the description were missing, the error would name only
        // txt_item_loyalty_transaction_created_date.
        missingId: {
            id = R.id.btn_item_loyalty_transaction;
            // findChildViewById has a generic return type, so a child with this id but of an
            // unrelated view class fails here with a ClassCastException instead of reaching the
            // null check.
            LinearLayout btnItemLoyaltyTransaction = ViewBindings.findChildViewById(rootView, id);
            if (btnItemLoyaltyTransaction == null) {
                break missingId;
            }

            id = R.id.txt_item_loyalty_transaction_created_date;
            TextView txtItemLoyaltyTransactionCreatedDate = ViewBindings.findChildViewById(rootView, id);
            if (txtItemLoyaltyTransactionCreatedDate == null) {
                break missingId;
            }

            id = R.id.txt_item_loyalty_transaction_description;
            TextView txtItemLoyaltyTransactionDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtItemLoyaltyTransactionDescription == null) {
                break missingId;
            }

            id = R.id.txt_item_loyalty_transaction_expired_date;
            TextView txtItemLoyaltyTransactionExpiredDate = ViewBindings.findChildViewById(rootView, id);
            if (txtItemLoyaltyTransactionExpiredDate == null) {
                break missingId;
            }

            id = R.id.txt_item_loyalty_transaction_id;
            TextView txtItemLoyaltyTransactionId = ViewBindings.findChildViewById(rootView, id);
            if (txtItemLoyaltyTransactionId == null) {
                break missingId;
            }

            id = R.id.txt_item_loyalty_transaction_remainder;
            TextView txtItemLoyaltyTransactionRemainder = ViewBindings.findChildViewById(rootView, id);
            if (txtItemLoyaltyTransactionRemainder == null) {
                break missingId;
            }

            id = R.id.txt_item_loyalty_transaction_status;
            // Typed as AppCompatTextView rather than TextView, so the view under this id must be
            // that class or a subclass of it.
            AppCompatTextView txtItemLoyaltyTransactionStatus = ViewBindings.findChildViewById(rootView, id);
            if (txtItemLoyaltyTransactionStatus == null) {
                break missingId;
            }

            id = R.id.txt_item_loyalty_transaction_title;
            TextView txtItemLoyaltyTransactionTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtItemLoyaltyTransactionTitle == null) {
                break missingId;
            }

            id = R.id.txt_item_loyalty_transaction_value;
            TextView txtItemLoyaltyTransactionValue = ViewBindings.findChildViewById(rootView, id);
            if (txtItemLoyaltyTransactionValue == null) {
                break missingId;
            }

            id = R.id.v_item_loyalty_transaction_divider;
            View vItemLoyaltyTransactionDivider = ViewBindings.findChildViewById(rootView, id);
            if (vItemLoyaltyTransactionDivider == null) {
                break missingId;
            }

            id = R.id.vg_item_loyalty_regular_transaction_data;
            LinearLayout vgItemLoyaltyRegularTransactionData = ViewBindings.findChildViewById(rootView, id);
            if (vgItemLoyaltyRegularTransactionData == null) {
                break missingId;
            }

            id = R.id.vg_item_loyalty_transaction_soon_expire_bg;
            View vgItemLoyaltyTransactionSoonExpireBg = ViewBindings.findChildViewById(rootView, id);
            if (vgItemLoyaltyTransactionSoonExpireBg == null) {
                break missingId;
            }

            // The root is cast only after every child has been found, so a root of the wrong class
            // throws a ClassCastException instead of the missing-view error.
            return new ItemLoyaltyTransactionBinding((ConstraintLayout) rootView, btnItemLoyaltyTransaction,
                    txtItemLoyaltyTransactionCreatedDate, txtItemLoyaltyTransactionDescription,
                    txtItemLoyaltyTransactionExpiredDate, txtItemLoyaltyTransactionId, txtItemLoyaltyTransactionRemainder,
                    txtItemLoyaltyTransactionStatus, txtItemLoyaltyTransactionTitle, txtItemLoyaltyTransactionValue,
                    vItemLoyaltyTransactionDivider, vgItemLoyaltyRegularTransactionData,
                    vgItemLoyaltyTransactionSoonExpireBg);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // For example, if the lookups through the description pass but the expired date fails, id
        // still holds R.id.txt_item_loyalty_transaction_expired_date, and that name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller never gets a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
