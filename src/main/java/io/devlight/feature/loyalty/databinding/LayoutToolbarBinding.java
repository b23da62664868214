/*
 * Holds typed references to R.layout.layout_toolbar: a back ImageView and an AppCompatTextView
 * under a LinearLayout root. Both inflate overloads create the layout and pass its root to bind.
 * bind looks up both children in order and throws a NullPointerException naming the first one that
 * is missing.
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

import io.devlight.feature.loyalty.R;

public final class LayoutToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final AppCompatTextView btnLoyaltyRulesInfo;

    private LayoutToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
            @NonNull AppCompatTextView btnLoyaltyRulesInfo) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnLoyaltyRulesInfo = btnLoyaltyRulesInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that the layout root, not the parent, is returned; attaching
        // afterwards requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutToolbarBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_loyalty_rules_info;
            // Although named as a button, this child is typed AppCompatTextView, so the layout
            // must declare that class or a subclass under this id.
            AppCompatTextView btnLoyaltyRulesInfo = ViewBindings.findChildViewById(rootView, id);
            if (btnLoyaltyRulesInfo == null) {
                break missingId;
            }

            // The cast runs only after both children are found, so a root that is not a
            // LinearLayout throws a ClassCastException.
            return new LayoutToolbarBinding((LinearLayout) rootView, btnBack, btnLoyaltyRulesInfo);
        }
        // If the back button is missing, id still holds R.id.btn_back, and the second lookup never
        // runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
