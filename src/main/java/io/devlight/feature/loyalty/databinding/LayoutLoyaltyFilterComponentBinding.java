/*
 * Holds typed references to the filter section layout: two CheckableChipView chips, a RecyclerView
 * and a text view under a LinearLayout root. It can be inflated on its own, but
 * LayoutBottomSheetDialogLoyaltyBinding also calls bind on the view included under
 * vg_layout_loyalty_filter. A child missing here therefore also fails that outer bind, with this
 * file's error naming the missing child.
 */
package io.devlight.feature.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.feature.loyalty.R;
import io.devlight.feature.loyalty.base.widget.custom.CheckableChipView;

public final class LayoutLoyaltyFilterComponentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Uses the feature's own CheckableChipView class, so the view under this id must be that class
     * or a subclass of it.
     */
    @NonNull
    public final CheckableChipView ccvLoyaltyFilterCredited;

    @NonNull
    public final CheckableChipView ccvLoyaltyFilterDebited;

    @NonNull
    public final RecyclerView rvDoctorFilter;

    @NonNull
    public final TextView txtBsdLoyaltyBonuses;

    private LayoutLoyaltyFilterComponentBinding(@NonNull LinearLayout rootView,
            @NonNull CheckableChipView ccvLoyaltyFilterCredited,
            @NonNull CheckableChipView ccvLoyaltyFilterDebited,
            @NonNull RecyclerView rvDoctorFilter, @NonNull TextView txtBsdLoyaltyBonuses) {
        this.rootView = rootView;
        this.ccvLoyaltyFilterCredited = ccvLoyaltyFilterCredited;
        this.ccvLoyaltyFilterDebited = ccvLoyaltyFilterDebited;
        this.rvDoctorFilter = rvDoctorFilter;
        this.txtBsdLoyaltyBonuses = txtBsdLoyaltyBonuses;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLoyaltyFilterComponentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLoyaltyFilterComponentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that the layout root, not the parent, reaches bind; a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_loyalty_filter_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view passed in, whether inflated here or found inside the bottom sheet, must be a
     * LinearLayout holding all four children.
     */
    @NonNull
    public static LayoutLoyaltyFilterComponentBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.ccv_loyalty_filter_credited;
            CheckableChipView ccvLoyaltyFilterCredited = ViewBindings.findChildViewById(rootView, id);
            if (ccvLoyaltyFilterCredited == null) {
                break missingId;
            }

            id = R.id.ccv_loyalty_filter_debited;
            CheckableChipView ccvLoyaltyFilterDebited = ViewBindings.findChildViewById(rootView, id);
            if (ccvLoyaltyFilterDebited == null) {
                break missingId;
            }

            id = R.id.rv_doctor_filter;
            RecyclerView rvDoctorFilter = ViewBindings.findChildViewById(rootView, id);
            if (rvDoctorFilter == null) {
                break missingId;
            }

            id = R.id.txt_bsd_loyalty_bonuses;
            TextView txtBsdLoyaltyBonuses = ViewBindings.findChildViewById(rootView, id);
            if (txtBsdLoyaltyBonuses == null) {
                break missingId;
            }

            // The root is cast only after all four lookups succeed, so a wrong root class gives a
            // ClassCastException rather than the missing-view error.
            return new LayoutLoyaltyFilterComponentBinding((LinearLayout) rootView, ccvLoyaltyFilterCredited,
                    ccvLoyaltyFilterDebited, rvDoctorFilter, txtBsdLoyaltyBonuses);
        }
        // id still holds the id of the failed lookup. For example, if both chips are found but
        // rv_doctor_filter is missing, that name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
