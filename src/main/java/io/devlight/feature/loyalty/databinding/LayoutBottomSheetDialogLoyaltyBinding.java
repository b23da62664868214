/*
 * Holds typed references to the loyalty bottom sheet layout: a transactions RecyclerView, a
 * SmartRefreshLayout, a handle indicator, a touch delegate view, several containers and a filter
 * section. Both inflate overloads create R.layout.layout_bottom_sheet_dialog_loyalty and pass its
 * root to bind. bind checks each child for null in order before building the object. The filter
 * section is bound through LayoutLoyaltyFilterComponentBinding, so its own children are checked as
 * part of this bind and are reached through vgLayoutLoyaltyFilter.
 */
package io.devlight.feature.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.feature.loyalty.R;

public final class LayoutBottomSheetDialogLoyaltyBinding implements ViewBinding {
    /**
     * Root is the custom RoundedFrameLayout; bind casts the passed view to it only after all
     * children are found.
     */
    @NonNull
    private final RoundedFrameLayout rootView;

    @NonNull
    public final RecyclerView rvLoyaltyTransactions;

    @NonNull
    public final SmartRefreshLayout srlLoyaltyTransactions;

    @NonNull
    public final RoundedFrameLayout vBsdLoyaltyHandleIndicator;

    @NonNull
    public final View vTouchDelegate;

    @NonNull
    public final FrameLayout vgBsdLoyaltyTransactions;

    /**
     * Holds a nested binding rather than a view; its root is the view found under
     * R.id.vg_layout_loyalty_filter.
     */
    @NonNull
    public final LayoutLoyaltyFilterComponentBinding vgLayoutLoyaltyFilter;

    @NonNull
    public final LinearLayout vgLoyaltyHeader;

    @NonNull
    public final FrameLayout vgLoyaltyTransactionsStickyHeaderContainer;

    private LayoutBottomSheetDialogLoyaltyBinding(@NonNull RoundedFrameLayout rootView,
            @NonNull RecyclerView rvLoyaltyTransactions,
            @NonNull SmartRefreshLayout srlLoyaltyTransactions,
            @NonNull RoundedFrameLayout vBsdLoyaltyHandleIndicator, @NonNull View vTouchDelegate,
            @NonNull FrameLayout vgBsdLoyaltyTransactions,
            @NonNull LayoutLoyaltyFilterComponentBinding vgLayoutLoyaltyFilter,
            @NonNull LinearLayout vgLoyaltyHeader,
            @NonNull FrameLayout vgLoyaltyTransactionsStickyHeaderContainer) {
        this.rootView = rootView;
        this.rvLoyaltyTransactions = rvLoyaltyTransactions;
        this.srlLoyaltyTransactions = srlLoyaltyTransactions;
        this.vBsdLoyaltyHandleIndicator = vBsdLoyaltyHandleIndicator;
        this.vTouchDelegate = vTouchDelegate;
        this.vgBsdLoyaltyTransactions = vgBsdLoyaltyTransactions;
        this.vgLayoutLoyaltyFilter = vgLayoutLoyaltyFilter;
        this.vgLoyaltyHeader = vgLoyaltyHeader;
        this.vgLoyaltyTransactionsStickyHeaderContainer = vgLoyaltyTransactionsStickyHeaderContainer;
    }

    @Override
    @NonNull
    public RoundedFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBottomSheetDialogLoyaltyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBottomSheetDialogLoyaltyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent so the root gets layout params that fit it, but attach is
        // false so that the layout root, not the parent, is returned. A true attachToParent with a
        // null parent throws at addView.
        View root = inflater.inflate(R.layout.layout_bottom_sheet_dialog_loyalty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also usable on a view inflated elsewhere; rootView must be a RoundedFrameLayout that holds
     * every child below, including a complete filter section.
     */
    @NonNull
    public static LayoutBottomSheetDialogLoyaltyBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.rv_loyalty_transactions;
            RecyclerView rvLoyaltyTransactions = ViewBindings.findChildViewById(rootView, id);
            if (rvLoyaltyTransactions == null) {
                break missingId;
            }

            id = R.id.srl_loyalty_transactions;
            SmartRefreshLayout srlLoyaltyTransactions = ViewBindings.findChildViewById(rootView, id);
            if (srlLoyaltyTransactions == null) {
                break missingId;
            }

            id = R.id.v_bsd_loyalty_handle_indicator;
            RoundedFrameLayout vBsdLoyaltyHandleIndicator = ViewBindings.findChildViewById(rootView, id);
            if (vBsdLoyaltyHandleIndicator == null) {
                break missingId;
            }

            id = R.id.v_touch_delegate;
            View vTouchDelegate = ViewBindings.findChildViewById(rootView, id);
            if (vTouchDelegate == null) {
                break missingId;
            }

            id = R.id.vg_bsd_loyalty_transactions;
            FrameLayout vgBsdLoyaltyTransactions = ViewBindings.findChildViewById(rootView, id);
            if (vgBsdLoyaltyTransactions == null) {
                break missingId;
            }

            id = R.id.vg_layout_loyalty_filter;
            // Looked up as a plain View because it only serves as the root handed to the nested
            // bind below.
            View vgLayoutLoyaltyFilter = ViewBindings.findChildViewById(rootView, id);
            if (vgLayoutLoyaltyFilter == null) {
                break missingId;
            }
            // The nested bind runs its own lookups. A child missing inside the filter throws from
            // there with that child's id, before vg_loyalty_header is even looked up.
            LayoutLoyaltyFilterComponentBinding binding_vgLayoutLoyaltyFilter = LayoutLoyaltyFilterComponentBinding.bind(vgLayoutLoyaltyFilter);

            id = R.id.vg_loyalty_header;
            LinearLayout vgLoyaltyHeader = ViewBindings.findChildViewById(rootView, id);
            if (vgLoyaltyHeader == null) {
                break missingId;
            }

            id = R.id.vg_loyalty_transactions_sticky_header_container;
            FrameLayout vgLoyaltyTransactionsStickyHeaderContainer = ViewBindings.findChildViewById(rootView, id);
            if (vgLoyaltyTransactionsStickyHeaderContainer == null) {
                break missingId;
            }

            // Passes the nested binding, not the raw filter view, so callers get typed access to
            // the chips, list and text inside the filter.
            return new LayoutBottomSheetDialogLoyaltyBinding((RoundedFrameLayout) rootView, rvLoyaltyTransactions,
                    srlLoyaltyTransactions, vBsdLoyaltyHandleIndicator, vTouchDelegate, vgBsdLoyaltyTransactions,
                    binding_vgLayoutLoyaltyFilter, vgLoyaltyHeader, vgLoyaltyTransactionsStickyHeaderContainer);
        }
        // id holds the id whose lookup failed, because each assignment is followed directly by its
        // null check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
