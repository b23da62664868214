/*
 * Gives typed access to the views of the medicament order list layout. The inflate methods build
 * the view hierarchy from that layout and hand its root to bind. bind looks up four required child
 * views by ID and returns a binding holding them together with the root, or throws naming the
 * first ID it could not find. Every field is set once in the private constructor and never
 * reassigned.
 */
package io.devlight.order.pharmacy.medicament.databinding;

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

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout;
import io.devlight.order.pharmacy.medicament.R;

@SuppressWarnings("unused")
public final class ActivityMedicamentOrderListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CheckableFrameLayout btnMedicamentOrderListCart;

    @NonNull
    public final LoadingButton lbMedicamentOrderListReorder;

    @NonNull
    public final RecyclerView rvMedicamentOrderList;

    @NonNull
    public final LinearLayout vgMedicamentOrderListReorder;

    /**
     * Private, so instances come only from bind, after all four child views have been found.
     */
    private ActivityMedicamentOrderListBinding(
            @NonNull FrameLayout rootView,
            @NonNull CheckableFrameLayout btnMedicamentOrderListCart,
            @NonNull LoadingButton lbMedicamentOrderListReorder,
            @NonNull RecyclerView rvMedicamentOrderList,
            @NonNull LinearLayout vgMedicamentOrderListReorder
    ) {
        this.rootView = rootView;
        this.btnMedicamentOrderListCart = btnMedicamentOrderListCart;
        this.lbMedicamentOrderListReorder = lbMedicamentOrderListReorder;
        this.rvMedicamentOrderList = rvMedicamentOrderList;
        this.vgMedicamentOrderListReorder = vgMedicamentOrderListReorder;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMedicamentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMedicamentOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the inflated root rather than the parent.
        // Attaching is done separately below, so the binding always wraps the layout's own root.
        View root = inflater.inflate(R.layout.activity_medicament_order_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMedicamentOrderListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching. When a lookup returns null, control
        // falls to the break with id still naming the view that failed. For example, if the cart
        // and reorder button are found but the RecyclerView is not, id holds
        // R.id.rv_medicament_order_list.
        missingId:
        {
            id = R.id.btn_medicament_order_list_cart;
            CheckableFrameLayout btnMedicamentOrderListCart = ViewBindings.findChildViewById(rootView, id);
            if (btnMedicamentOrderListCart != null) {
                id = R.id.lb_medicament_order_list_reorder;
                LoadingButton lbMedicamentOrderListReorder = ViewBindings.findChildViewById(rootView, id);
                if (lbMedicamentOrderListReorder != null) {
                    id = R.id.rv_medicament_order_list;
                    RecyclerView rvMedicamentOrderList = ViewBindings.findChildViewById(rootView, id);
                    if (rvMedicamentOrderList != null) {
                        id = R.id.vg_medicament_order_list_reorder;
                        LinearLayout vgMedicamentOrderListReorder = ViewBindings.findChildViewById(rootView, id);
                        if (vgMedicamentOrderListReorder != null) {
                            // Reached only when all four views exist. The root must be a
                            // FrameLayout, or this cast throws ClassCastException.
                            return new ActivityMedicamentOrderListBinding((FrameLayout) rootView, btnMedicamentOrderListCart, lbMedicamentOrderListReorder, rvMedicamentOrderList, vgMedicamentOrderListReorder);
                        }
                    }
                }
            }
            break missingId;
        }
        // Turns the numeric ID into its resource name, so the exception message says which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
