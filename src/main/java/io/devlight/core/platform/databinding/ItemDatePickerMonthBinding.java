/*
 * Binds the views of the R.layout.item_date_picker_month layout to typed final fields, so callers
 * can reach them without calling findViewById themselves. Control enters through one of the two
 * inflate methods, which inflate the layout and pass its root to bind, or goes straight to bind
 * when a view already exists. bind looks up each required id beneath the root in a fixed order and
 * stops at the first one it cannot find, throwing a NullPointerException that names it. When every
 * id is found, bind passes all the views to the private constructor. The resulting object holds
 * only references: it keeps no other state and sets nothing on the views it stores.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout;
import io.devlight.core.platform.widget.custom.cb.CheckableTextView;
import io.devlight.core.platform.widget.custom.cb.CheckableView;

/**
 * The class is final and its constructor is private, so instances come only from bind, either
 * directly or through inflate. Every public field is final and assigned once, so a binding never
 * switches to other views after it is created. Implementing ViewBinding lets generic code reach
 * the root through getRoot without knowing this class.
 */
public final class ItemDatePickerMonthBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. It is the same object that was passed to bind,
     * cast to FrameLayout, so the layout's top view must be a FrameLayout for bind to succeed.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CheckableFrameLayout btnDatePicker00;

    @NonNull
    public final CheckableFrameLayout btnDatePicker01;

    @NonNull
    public final CheckableFrameLayout btnDatePicker02;

    @NonNull
    public final CheckableFrameLayout btnDatePicker03;

    @NonNull
    public final CheckableFrameLayout btnDatePicker04;

    @NonNull
    public final CheckableFrameLayout btnDatePicker05;

    @NonNull
    public final CheckableFrameLayout btnDatePicker06;

    /**
     * Read the suffix as the two digits of the id name, not as a number: btnDatePicker13 is bound
     * to R.id.btn_date_picker_1_3, and there is no btnDatePicker7, 8 or 9.
     */
    @NonNull
    public final CheckableFrameLayout btnDatePicker10;

    @NonNull
    public final CheckableFrameLayout btnDatePicker11;

    @NonNull
    public final CheckableFrameLayout btnDatePicker12;

    @NonNull
    public final CheckableFrameLayout btnDatePicker13;

    @NonNull
    public final CheckableFrameLayout btnDatePicker14;

    @NonNull
    public final CheckableFrameLayout btnDatePicker15;

    @NonNull
    public final CheckableFrameLayout btnDatePicker16;

    @NonNull
    public final CheckableFrameLayout btnDatePicker20;

    @NonNull
    public final CheckableFrameLayout btnDatePicker21;

    @NonNull
    public final CheckableFrameLayout btnDatePicker22;

    @NonNull
    public final CheckableFrameLayout btnDatePicker23;

    @NonNull
    public final CheckableFrameLayout btnDatePicker24;

    @NonNull
    public final CheckableFrameLayout btnDatePicker25;

    @NonNull
    public final CheckableFrameLayout btnDatePicker26;

    @NonNull
    public final CheckableFrameLayout btnDatePicker30;

    @NonNull
    public final CheckableFrameLayout btnDatePicker31;

    @NonNull
    public final CheckableFrameLayout btnDatePicker32;

    @NonNull
    public final CheckableFrameLayout btnDatePicker33;

    @NonNull
    public final CheckableFrameLayout btnDatePicker34;

    @NonNull
    public final CheckableFrameLayout btnDatePicker35;

    @NonNull
    public final CheckableFrameLayout btnDatePicker36;

    @NonNull
    public final CheckableFrameLayout btnDatePicker40;

    @NonNull
    public final CheckableFrameLayout btnDatePicker41;

    @NonNull
    public final CheckableFrameLayout btnDatePicker42;

    @NonNull
    public final CheckableFrameLayout btnDatePicker43;

    @NonNull
    public final CheckableFrameLayout btnDatePicker44;

    @NonNull
    public final CheckableFrameLayout btnDatePicker45;

    @NonNull
    public final CheckableFrameLayout btnDatePicker46;

    @NonNull
    public final CheckableFrameLayout btnDatePicker50;

    @NonNull
    public final CheckableFrameLayout btnDatePicker51;

    @NonNull
    public final CheckableFrameLayout btnDatePicker52;

    @NonNull
    public final CheckableFrameLayout btnDatePicker53;

    @NonNull
    public final CheckableFrameLayout btnDatePicker54;

    @NonNull
    public final CheckableFrameLayout btnDatePicker55;

    @NonNull
    public final CheckableFrameLayout btnDatePicker56;

    /**
     * Bound to R.id.gl_date_picker_day_of_month. bind looks it up only after all 42
     * CheckableFrameLayout ids have been found, so an error naming this id means those earlier
     * views were all present.
     */
    @NonNull
    public final GridLayout glDatePickerDayOfMonth;

    /**
     * The 42 CheckableView fields follow the same two-digit scheme, from img_date_picker_0_0 to
     * img_date_picker_5_6. imgDatePicker00 shares its digits with btnDatePicker00 and
     * txtDatePicker00, but nothing in this class links those views beyond the matching names.
     */
    @NonNull
    public final CheckableView imgDatePicker00;

    @NonNull
    public final CheckableView imgDatePicker01;

    @NonNull
    public final CheckableView imgDatePicker02;

    @NonNull
    public final CheckableView imgDatePicker03;

    @NonNull
    public final CheckableView imgDatePicker04;

    @NonNull
    public final CheckableView imgDatePicker05;

    @NonNull
    public final CheckableView imgDatePicker06;

    @NonNull
    public final CheckableView imgDatePicker10;

    @NonNull
    public final CheckableView imgDatePicker11;

    @NonNull
    public final CheckableView imgDatePicker12;

    @NonNull
    public final CheckableView imgDatePicker13;

    @NonNull
    public final CheckableView imgDatePicker14;

    @NonNull
    public final CheckableView imgDatePicker15;

    @NonNull
    public final CheckableView imgDatePicker16;

    @NonNull
    public final CheckableView imgDatePicker20;

    @NonNull
    public final CheckableView imgDatePicker21;

    @NonNull
    public final CheckableView imgDatePicker22;

    @NonNull
    public final CheckableView imgDatePicker23;

    @NonNull
    public final CheckableView imgDatePicker24;

    @NonNull
    public final CheckableView imgDatePicker25;

    @NonNull
    public final CheckableView imgDatePicker26;

    @NonNull
    public final CheckableView imgDatePicker30;

    @NonNull
    public final CheckableView imgDatePicker31;

    @NonNull
    public final CheckableView imgDatePicker32;

    @NonNull
    public final CheckableView imgDatePicker33;

    @NonNull
    public final CheckableView imgDatePicker34;

    @NonNull
    public final CheckableView imgDatePicker35;

    @NonNull
    public final CheckableView imgDatePicker36;

    @NonNull
    public final CheckableView imgDatePicker40;

    @NonNull
    public final CheckableView imgDatePicker41;

    @NonNull
    public final CheckableView imgDatePicker42;

    @NonNull
    public final CheckableView imgDatePicker43;

    @NonNull
    public final CheckableView imgDatePicker44;

    @NonNull
    public final CheckableView imgDatePicker45;

    @NonNull
    public final CheckableView imgDatePicker46;

    @NonNull
    public final CheckableView imgDatePicker50;

    @NonNull
    public final CheckableView imgDatePicker51;

    @NonNull
    public final CheckableView imgDatePicker52;

    @NonNull
    public final CheckableView imgDatePicker53;

    @NonNull
    public final CheckableView imgDatePicker54;

    @NonNull
    public final CheckableView imgDatePicker55;

    @NonNull
    public final CheckableView imgDatePicker56;

    /**
     * The 42 CheckableTextView fields are bound to txt_date_picker_0_0 through
     * txt_date_picker_5_6. They are looked up after every CheckableView, so a missing text view is
     * reported only after all btn, grid and img ids have resolved.
     */
    @NonNull
    public final CheckableTextView txtDatePicker00;

    @NonNull
    public final CheckableTextView txtDatePicker01;

    @NonNull
    public final CheckableTextView txtDatePicker02;

    @NonNull
    public final CheckableTextView txtDatePicker03;

    @NonNull
    public final CheckableTextView txtDatePicker04;

    @NonNull
    public final CheckableTextView txtDatePicker05;

    @NonNull
    public final CheckableTextView txtDatePicker06;

    @NonNull
    public final CheckableTextView txtDatePicker10;

    @NonNull
    public final CheckableTextView txtDatePicker11;

    @NonNull
    public final CheckableTextView txtDatePicker12;

    @NonNull
    public final CheckableTextView txtDatePicker13;

    @NonNull
    public final CheckableTextView txtDatePicker14;

    @NonNull
    public final CheckableTextView txtDatePicker15;

    @NonNull
    public final CheckableTextView txtDatePicker16;

    @NonNull
    public final CheckableTextView txtDatePicker20;

    @NonNull
    public final CheckableTextView txtDatePicker21;

    @NonNull
    public final CheckableTextView txtDatePicker22;

    @NonNull
    public final CheckableTextView txtDatePicker23;

    @NonNull
    public final CheckableTextView txtDatePicker24;

    @NonNull
    public final CheckableTextView txtDatePicker25;

    @NonNull
    public final CheckableTextView txtDatePicker26;

    @NonNull
    public final CheckableTextView txtDatePicker30;

    @NonNull
    public final CheckableTextView txtDatePicker31;

    @NonNull
    public final CheckableTextView txtDatePicker32;

    @NonNull
    public final CheckableTextView txtDatePicker33;

    @NonNull
    public final CheckableTextView txtDatePicker34;

    @NonNull
    public final CheckableTextView txtDatePicker35;

    @NonNull
    public final CheckableTextView txtDatePicker36;

    @NonNull
    public final CheckableTextView txtDatePicker40;

    @NonNull
    public final CheckableTextView txtDatePicker41;

    @NonNull
    public final CheckableTextView txtDatePicker42;

    @NonNull
    public final CheckableTextView txtDatePicker43;

    @NonNull
    public final CheckableTextView txtDatePicker44;

    @NonNull
    public final CheckableTextView txtDatePicker45;

    @NonNull
    public final CheckableTextView txtDatePicker46;

    @NonNull
    public final CheckableTextView txtDatePicker50;

    @NonNull
    public final CheckableTextView txtDatePicker51;

    @NonNull
    public final CheckableTextView txtDatePicker52;

    @NonNull
    public final CheckableTextView txtDatePicker53;

    @NonNull
    public final CheckableTextView txtDatePicker54;

    @NonNull
    public final CheckableTextView txtDatePicker55;

    @NonNull
    public final CheckableTextView txtDatePicker56;

    /**
     * Unlike the six fields that follow, this name lacks "Month" because its id is
     * txt_item_date_picker_day_of_week_0, while the others are
     * txt_item_month_date_picker_day_of_week_1 to _6. Code that picks these fields by a name
     * pattern must treat index 0 separately.
     */
    @NonNull
    public final TextView txtItemDatePickerDayOfWeek0;

    /**
     * These day-of-week fields are plain TextView rather than one of the Checkable types, so
     * callers get only the standard TextView API on them.
     */
    @NonNull
    public final TextView txtItemMonthDatePickerDayOfWeek1;

    @NonNull
    public final TextView txtItemMonthDatePickerDayOfWeek2;

    @NonNull
    public final TextView txtItemMonthDatePickerDayOfWeek3;

    @NonNull
    public final TextView txtItemMonthDatePickerDayOfWeek4;

    @NonNull
    public final TextView txtItemMonthDatePickerDayOfWeek5;

    @NonNull
    public final TextView txtItemMonthDatePickerDayOfWeek6;

    /**
     * Bound to R.id.vg_item_date_picker and checked last in bind, so a failure on this id means
     * every other required view was found.
     */
    @NonNull
    public final LinearLayout vgItemDatePicker;

    /**
     * Only bind calls this, and it stores each argument in the matching field without checking it.
     * Most parameters share one of three types, so swapping two of the same type in bind's call
     * would compile and silently bind the wrong views. The call must therefore keep this exact
     * order of 136 arguments: the root, 42 CheckableFrameLayout, the GridLayout, 42 CheckableView,
     * 42 CheckableTextView, 7 TextView and the LinearLayout.
     */
    private ItemDatePickerMonthBinding(@NonNull FrameLayout rootView,
            @NonNull CheckableFrameLayout btnDatePicker00,
            @NonNull CheckableFrameLayout btnDatePicker01,
            @NonNull CheckableFrameLayout btnDatePicker02,
            @NonNull CheckableFrameLayout btnDatePicker03,
            @NonNull CheckableFrameLayout btnDatePicker04,
            @NonNull CheckableFrameLayout btnDatePicker05,
            @NonNull CheckableFrameLayout btnDatePicker06,
            @NonNull CheckableFrameLayout btnDatePicker10,
            @NonNull CheckableFrameLayout btnDatePicker11,
            @NonNull CheckableFrameLayout btnDatePicker12,
            @NonNull CheckableFrameLayout btnDatePicker13,
            @NonNull CheckableFrameLayout btnDatePicker14,
            @NonNull CheckableFrameLayout btnDatePicker15,
            @NonNull CheckableFrameLayout btnDatePicker16,
            @NonNull CheckableFrameLayout btnDatePicker20,
            @NonNull CheckableFrameLayout btnDatePicker21,
            @NonNull CheckableFrameLayout btnDatePicker22,
            @NonNull CheckableFrameLayout btnDatePicker23,
            @NonNull CheckableFrameLayout btnDatePicker24,
            @NonNull CheckableFrameLayout btnDatePicker25,
            @NonNull CheckableFrameLayout btnDatePicker26,
            @NonNull CheckableFrameLayout btnDatePicker30,
            @NonNull CheckableFrameLayout btnDatePicker31,
            @NonNull CheckableFrameLayout btnDatePicker32,
            @NonNull CheckableFrameLayout btnDatePicker33,
            @NonNull CheckableFrameLayout btnDatePicker34,
            @NonNull CheckableFrameLayout btnDatePicker35,
            @NonNull CheckableFrameLayout btnDatePicker36,
            @NonNull CheckableFrameLayout btnDatePicker40,
            @NonNull CheckableFrameLayout btnDatePicker41,
            @NonNull CheckableFrameLayout btnDatePicker42,
            @NonNull CheckableFrameLayout btnDatePicker43,
            @NonNull CheckableFrameLayout btnDatePicker44,
            @NonNull CheckableFrameLayout btnDatePicker45,
            @NonNull CheckableFrameLayout btnDatePicker46,
            @NonNull CheckableFrameLayout btnDatePicker50,
            @NonNull CheckableFrameLayout btnDatePicker51,
            @NonNull CheckableFrameLayout btnDatePicker52,
            @NonNull CheckableFrameLayout btnDatePicker53,
            @NonNull CheckableFrameLayout btnDatePicker54,
            @NonNull CheckableFrameLayout btnDatePicker55,
            @NonNull CheckableFrameLayout btnDatePicker56,
            @NonNull GridLayout glDatePickerDayOfMonth,
            @NonNull CheckableView imgDatePicker00, @NonNull CheckableView imgDatePicker01,
            @NonNull CheckableView imgDatePicker02, @NonNull CheckableView imgDatePicker03,
            @NonNull CheckableView imgDatePicker04, @NonNull CheckableView imgDatePicker05,
            @NonNull CheckableView imgDatePicker06, @NonNull CheckableView imgDatePicker10,
            @NonNull CheckableView imgDatePicker11, @NonNull CheckableView imgDatePicker12,
            @NonNull CheckableView imgDatePicker13, @NonNull CheckableView imgDatePicker14,
            @NonNull CheckableView imgDatePicker15, @NonNull CheckableView imgDatePicker16,
            @NonNull CheckableView imgDatePicker20, @NonNull CheckableView imgDatePicker21,
            @NonNull CheckableView imgDatePicker22, @NonNull CheckableView imgDatePicker23,
            @NonNull CheckableView imgDatePicker24, @NonNull CheckableView imgDatePicker25,
            @NonNull CheckableView imgDatePicker26, @NonNull CheckableView imgDatePicker30,
            @NonNull CheckableView imgDatePicker31, @NonNull CheckableView imgDatePicker32,
            @NonNull CheckableView imgDatePicker33, @NonNull CheckableView imgDatePicker34,
            @NonNull CheckableView imgDatePicker35, @NonNull CheckableView imgDatePicker36,
            @NonNull CheckableView imgDatePicker40, @NonNull CheckableView imgDatePicker41,
            @NonNull CheckableView imgDatePicker42, @NonNull CheckableView imgDatePicker43,
            @NonNull CheckableView imgDatePicker44, @NonNull CheckableView imgDatePicker45,
            @NonNull CheckableView imgDatePicker46, @NonNull CheckableView imgDatePicker50,
            @NonNull CheckableView imgDatePicker51, @NonNull CheckableView imgDatePicker52,
            @NonNull CheckableView imgDatePicker53, @NonNull CheckableView imgDatePicker54,
            @NonNull CheckableView imgDatePicker55, @NonNull CheckableView imgDatePicker56,
            @NonNull CheckableTextView txtDatePicker00, @NonNull CheckableTextView txtDatePicker01,
            @NonNull CheckableTextView txtDatePicker02, @NonNull CheckableTextView txtDatePicker03,
            @NonNull CheckableTextView txtDatePicker04, @NonNull CheckableTextView txtDatePicker05,
            @NonNull CheckableTextView txtDatePicker06, @NonNull CheckableTextView txtDatePicker10,
            @NonNull CheckableTextView txtDatePicker11, @NonNull CheckableTextView txtDatePicker12,
            @NonNull CheckableTextView txtDatePicker13, @NonNull CheckableTextView txtDatePicker14,
            @NonNull CheckableTextView txtDatePicker15, @NonNull CheckableTextView txtDatePicker16,
            @NonNull CheckableTextView txtDatePicker20, @NonNull CheckableTextView txtDatePicker21,
            @NonNull CheckableTextView txtDatePicker22, @NonNull CheckableTextView txtDatePicker23,
            @NonNull CheckableTextView txtDatePicker24, @NonNull CheckableTextView txtDatePicker25,
            @NonNull CheckableTextView txtDatePicker26, @NonNull CheckableTextView txtDatePicker30,
            @NonNull CheckableTextView txtDatePicker31, @NonNull CheckableTextView txtDatePicker32,
            @NonNull CheckableTextView txtDatePicker33, @NonNull CheckableTextView txtDatePicker34,
            @NonNull CheckableTextView txtDatePicker35, @NonNull CheckableTextView txtDatePicker36,
            @NonNull CheckableTextView txtDatePicker40, @NonNull CheckableTextView txtDatePicker41,
            @NonNull CheckableTextView txtDatePicker42, @NonNull CheckableTextView txtDatePicker43,
            @NonNull CheckableTextView txtDatePicker44, @NonNull CheckableTextView txtDatePicker45,
            @NonNull CheckableTextView txtDatePicker46, @NonNull CheckableTextView txtDatePicker50,
            @NonNull CheckableTextView txtDatePicker51, @NonNull CheckableTextView txtDatePicker52,
            @NonNull CheckableTextView txtDatePicker53, @NonNull CheckableTextView txtDatePicker54,
            @NonNull CheckableTextView txtDatePicker55, @NonNull CheckableTextView txtDatePicker56,
            @NonNull TextView txtItemDatePickerDayOfWeek0,
            @NonNull TextView txtItemMonthDatePickerDayOfWeek1,
            @NonNull TextView txtItemMonthDatePickerDayOfWeek2,
            @NonNull TextView txtItemMonthDatePickerDayOfWeek3,
            @NonNull TextView txtItemMonthDatePickerDayOfWeek4,
            @NonNull TextView txtItemMonthDatePickerDayOfWeek5,
            @NonNull TextView txtItemMonthDatePickerDayOfWeek6,
            @NonNull LinearLayout vgItemDatePicker) {
        // The root is not checked here; bind has already cast it to FrameLayout before the call.
        this.rootView = rootView;
        this.btnDatePicker00 = btnDatePicker00;
        this.btnDatePicker01 = btnDatePicker01;
        this.btnDatePicker02 = btnDatePicker02;
        this.btnDatePicker03 = btnDatePicker03;
        this.btnDatePicker04 = btnDatePicker04;
        this.btnDatePicker05 = btnDatePicker05;
        this.btnDatePicker06 = btnDatePicker06;
        this.btnDatePicker10 = btnDatePicker10;
        this.btnDatePicker11 = btnDatePicker11;
        this.btnDatePicker12 = btnDatePicker12;
        this.btnDatePicker13 = btnDatePicker13;
        this.btnDatePicker14 = btnDatePicker14;
        this.btnDatePicker15 = btnDatePicker15;
        this.btnDatePicker16 = btnDatePicker16;
        this.btnDatePicker20 = btnDatePicker20;
        this.btnDatePicker21 = btnDatePicker21;
        this.btnDatePicker22 = btnDatePicker22;
        this.btnDatePicker23 = btnDatePicker23;
        this.btnDatePicker24 = btnDatePicker24;
        this.btnDatePicker25 = btnDatePicker25;
        this.btnDatePicker26 = btnDatePicker26;
        this.btnDatePicker30 = btnDatePicker30;
        this.btnDatePicker31 = btnDatePicker31;
        this.btnDatePicker32 = btnDatePicker32;
        this.btnDatePicker33 = btnDatePicker33;
        this.btnDatePicker34 = btnDatePicker34;
        this.btnDatePicker35 = btnDatePicker35;
        this.btnDatePicker36 = btnDatePicker36;
        this.btnDatePicker40 = btnDatePicker40;
        this.btnDatePicker41 = btnDatePicker41;
        this.btnDatePicker42 = btnDatePicker42;
        this.btnDatePicker43 = btnDatePicker43;
        this.btnDatePicker44 = btnDatePicker44;
        this.btnDatePicker45 = btnDatePicker45;
        this.btnDatePicker46 = btnDatePicker46;
        this.btnDatePicker50 = btnDatePicker50;
        this.btnDatePicker51 = btnDatePicker51;
        this.btnDatePicker52 = btnDatePicker52;
        this.btnDatePicker53 = btnDatePicker53;
        this.btnDatePicker54 = btnDatePicker54;
        this.btnDatePicker55 = btnDatePicker55;
        this.btnDatePicker56 = btnDatePicker56;
        // The grid is assigned between the CheckableFrameLayout and CheckableView groups, matching
        // its place in the parameter list; both must move together if the order changes.
        this.glDatePickerDayOfMonth = glDatePickerDayOfMonth;
        this.imgDatePicker00 = imgDatePicker00;
        this.imgDatePicker01 = imgDatePicker01;
        this.imgDatePicker02 = imgDatePicker02;
        this.imgDatePicker03 = imgDatePicker03;
        this.imgDatePicker04 = imgDatePicker04;
        this.imgDatePicker05 = imgDatePicker05;
        this.imgDatePicker06 = imgDatePicker06;
        this.imgDatePicker10 = imgDatePicker10;
        this.imgDatePicker11 = imgDatePicker11;
        this.imgDatePicker12 = imgDatePicker12;
        this.imgDatePicker13 = imgDatePicker13;
        this.imgDatePicker14 = imgDatePicker14;
        this.imgDatePicker15 = imgDatePicker15;
        this.imgDatePicker16 = imgDatePicker16;
        this.imgDatePicker20 = imgDatePicker20;
        this.imgDatePicker21 = imgDatePicker21;
        this.imgDatePicker22 = imgDatePicker22;
        this.imgDatePicker23 = imgDatePicker23;
        this.imgDatePicker24 = imgDatePicker24;
        this.imgDatePicker25 = imgDatePicker25;
        this.imgDatePicker26 = imgDatePicker26;
        this.imgDatePicker30 = imgDatePicker30;
        this.imgDatePicker31 = imgDatePicker31;
        this.imgDatePicker32 = imgDatePicker32;
        this.imgDatePicker33 = imgDatePicker33;
        this.imgDatePicker34 = imgDatePicker34;
        this.imgDatePicker35 = imgDatePicker35;
        this.imgDatePicker36 = imgDatePicker36;
        this.imgDatePicker40 = imgDatePicker40;
        this.imgDatePicker41 = imgDatePicker41;
        this.imgDatePicker42 = imgDatePicker42;
        this.imgDatePicker43 = imgDatePicker43;
        this.imgDatePicker44 = imgDatePicker44;
        this.imgDatePicker45 = imgDatePicker45;
        this.imgDatePicker46 = imgDatePicker46;
        this.imgDatePicker50 = imgDatePicker50;
        this.imgDatePicker51 = imgDatePicker51;
        this.imgDatePicker52 = imgDatePicker52;
        this.imgDatePicker53 = imgDatePicker53;
        this.imgDatePicker54 = imgDatePicker54;
        this.imgDatePicker55 = imgDatePicker55;
        this.imgDatePicker56 = imgDatePicker56;
        this.txtDatePicker00 = txtDatePicker00;
        this.txtDatePicker01 = txtDatePicker01;
        this.txtDatePicker02 = txtDatePicker02;
        this.txtDatePicker03 = txtDatePicker03;
        this.txtDatePicker04 = txtDatePicker04;
        this.txtDatePicker05 = txtDatePicker05;
        this.txtDatePicker06 = txtDatePicker06;
        this.txtDatePicker10 = txtDatePicker10;
        this.txtDatePicker11 = txtDatePicker11;
        this.txtDatePicker12 = txtDatePicker12;
        this.txtDatePicker13 = txtDatePicker13;
        this.txtDatePicker14 = txtDatePicker14;
        this.txtDatePicker15 = txtDatePicker15;
        this.txtDatePicker16 = txtDatePicker16;
        this.txtDatePicker20 = txtDatePicker20;
        this.txtDatePicker21 = txtDatePicker21;
        this.txtDatePicker22 = txtDatePicker22;
        this.txtDatePicker23 = txtDatePicker23;
        this.txtDatePicker24 = txtDatePicker24;
        this.txtDatePicker25 = txtDatePicker25;
        this.txtDatePicker26 = txtDatePicker26;
        this.txtDatePicker30 = txtDatePicker30;
        this.txtDatePicker31 = txtDatePicker31;
        this.txtDatePicker32 = txtDatePicker32;
        this.txtDatePicker33 = txtDatePicker33;
        this.txtDatePicker34 = txtDatePicker34;
        this.txtDatePicker35 = txtDatePicker35;
        this.txtDatePicker36 = txtDatePicker36;
        this.txtDatePicker40 = txtDatePicker40;
        this.txtDatePicker41 = txtDatePicker41;
        this.txtDatePicker42 = txtDatePicker42;
        this.txtDatePicker43 = txtDatePicker43;
        this.txtDatePicker44 = txtDatePicker44;
        this.txtDatePicker45 = txtDatePicker45;
        this.txtDatePicker46 = txtDatePicker46;
        this.txtDatePicker50 = txtDatePicker50;
        this.txtDatePicker51 = txtDatePicker51;
        this.txtDatePicker52 = txtDatePicker52;
        this.txtDatePicker53 = txtDatePicker53;
        this.txtDatePicker54 = txtDatePicker54;
        this.txtDatePicker55 = txtDatePicker55;
        this.txtDatePicker56 = txtDatePicker56;
        this.txtItemDatePickerDayOfWeek0 = txtItemDatePickerDayOfWeek0;
        this.txtItemMonthDatePickerDayOfWeek1 = txtItemMonthDatePickerDayOfWeek1;
        this.txtItemMonthDatePickerDayOfWeek2 = txtItemMonthDatePickerDayOfWeek2;
        this.txtItemMonthDatePickerDayOfWeek3 = txtItemMonthDatePickerDayOfWeek3;
        this.txtItemMonthDatePickerDayOfWeek4 = txtItemMonthDatePickerDayOfWeek4;
        this.txtItemMonthDatePickerDayOfWeek5 = txtItemMonthDatePickerDayOfWeek5;
        this.txtItemMonthDatePickerDayOfWeek6 = txtItemMonthDatePickerDayOfWeek6;
        // Assigning fields is the constructor's whole job: no listeners, text or checked state are
        // set, so callers configure the views after bind returns.
        this.vgItemDatePicker = vgItemDatePicker;
    }

    /**
     * Narrows ViewBinding's View return type to FrameLayout, so callers need no cast to use
     * FrameLayout methods on the root.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same final reference on every call, so comparing a view against the root by
        // identity stays valid for the binding's whole life.
        return rootView;
    }

    /**
     * Inflates with a null parent and never attaches. With no parent, the inflater does not turn
     * the root's own layout_ attributes into LayoutParams, so the root gets its params only when
     * the caller adds it to a container.
     */
    @NonNull
    public static ItemDatePickerMonthBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with attachToParent false, so the null parent is never dereferenced in the
        // three-argument overload.
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because the addView call
     * below dereferences it. When attachToParent is false, parent may be null and is used only
     * during inflation.
     */
    @NonNull
    public static ItemDatePickerMonthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when the caller asked to attach. Passing parent
        // still lets the inflater build LayoutParams from it. With attachToRoot true, inflate
        // would return parent instead of the layout's own top view, and bind needs that top view.
        View root = inflater.inflate(R.layout.item_date_picker_month, parent, false);
        if (attachToParent) {
            // Adds the root as the last child of parent, using the LayoutParams the inflater
            // generated from parent. This happens before bind, so if bind then throws, the view
            // stays attached to parent.
            parent.addView(root);
        }
        // Both branches bind the freshly inflated root; the returned binding keeps no reference to
        // parent.
        return bind(root);
    }

    /**
     * Accepts any view that is a FrameLayout and has all 135 required ids somewhere among its
     * descendants. It throws NullPointerException for the first id it cannot find, and
     * ClassCastException if the root or a found view has a class the matching field cannot hold.
     */
    @NonNull
    public static ItemDatePickerMonthBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id that
        // failed. Each lookup overwrites it just before searching.
        int id;
        // The labeled block gives every failed lookup one exit. A break missingId skips the
        // constructor call and lands on the error code after the block, while full success returns
        // from inside it. The label and the later String variable can share the name missingId
        // because Java keeps labels and variables in separate namespaces.
        missingId:
        {
            // Setting id before each lookup is what lets the error name the right view. If an
            // assignment were moved after its lookup, a failure there would report the previous id
            // instead.
            id = R.id.btn_date_picker_0_0;
            // ViewBindings.findChildViewById searches the children of rootView and their subtrees,
            // not rootView itself. It returns null if nothing matches, and always returns null
            // when rootView is not a ViewGroup, so a non-group root fails right here with this
            // first id. When two descendants share an id, the first child subtree in order wins.
            // The generic return type is checked against this variable's type at the assignment,
            // so a view of another class with this id throws ClassCastException instead of giving
            // null.
            CheckableFrameLayout btnDatePicker00 = ViewBindings.findChildViewById(rootView, id);
            // A null result leaves the whole block at once and no later id is looked up, so only
            // the first missing view is reported. If btn_date_picker_0_3 and
            // gl_date_picker_day_of_month were both absent, the message would name only
            // btn_date_picker_0_3.
            if (btnDatePicker00 == null) {
                break missingId;
            }

            // Every following lookup repeats the same three steps: record the id, search beneath
            // the root, and break on null.
            id = R.id.btn_date_picker_0_1;
            CheckableFrameLayout btnDatePicker01 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker01 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_0_2;
            CheckableFrameLayout btnDatePicker02 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker02 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_0_3;
            CheckableFrameLayout btnDatePicker03 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker03 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_0_4;
            CheckableFrameLayout btnDatePicker04 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker04 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_0_5;
            CheckableFrameLayout btnDatePicker05 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker05 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_0_6;
            CheckableFrameLayout btnDatePicker06 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker06 == null) {
                break missingId;
            }

            // The second digit changes fastest, so 0_6 is followed by 1_0. A failure reported at
            // btn_date_picker_1_0 therefore means the seven ids from 0_0 to 0_6 were already
            // found.
            id = R.id.btn_date_picker_1_0;
            CheckableFrameLayout btnDatePicker10 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker10 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_1_1;
            CheckableFrameLayout btnDatePicker11 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker11 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_1_2;
            CheckableFrameLayout btnDatePicker12 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker12 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_1_3;
            CheckableFrameLayout btnDatePicker13 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker13 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_1_4;
            CheckableFrameLayout btnDatePicker14 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker14 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_1_5;
            CheckableFrameLayout btnDatePicker15 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker15 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_1_6;
            CheckableFrameLayout btnDatePicker16 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker16 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_2_0;
            CheckableFrameLayout btnDatePicker20 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker20 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_2_1;
            CheckableFrameLayout btnDatePicker21 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker21 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_2_2;
            CheckableFrameLayout btnDatePicker22 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker22 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_2_3;
            CheckableFrameLayout btnDatePicker23 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker23 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_2_4;
            CheckableFrameLayout btnDatePicker24 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker24 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_2_5;
            CheckableFrameLayout btnDatePicker25 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker25 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_2_6;
            CheckableFrameLayout btnDatePicker26 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker26 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_3_0;
            CheckableFrameLayout btnDatePicker30 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker30 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_3_1;
            CheckableFrameLayout btnDatePicker31 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker31 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_3_2;
            CheckableFrameLayout btnDatePicker32 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker32 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_3_3;
            CheckableFrameLayout btnDatePicker33 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker33 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_3_4;
            CheckableFrameLayout btnDatePicker34 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker34 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_3_5;
            CheckableFrameLayout btnDatePicker35 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker35 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_3_6;
            CheckableFrameLayout btnDatePicker36 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker36 == null) {
                break missingId;
            }

            // A failure at btn_date_picker_4_0 would mean 28 lookups had succeeded, seven for each
            // first digit from 0 to 3.
            id = R.id.btn_date_picker_4_0;
            CheckableFrameLayout btnDatePicker40 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker40 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_4_1;
            CheckableFrameLayout btnDatePicker41 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker41 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_4_2;
            CheckableFrameLayout btnDatePicker42 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker42 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_4_3;
            CheckableFrameLayout btnDatePicker43 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker43 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_4_4;
            CheckableFrameLayout btnDatePicker44 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker44 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_4_5;
            CheckableFrameLayout btnDatePicker45 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker45 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_4_6;
            CheckableFrameLayout btnDatePicker46 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker46 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_5_0;
            CheckableFrameLayout btnDatePicker50 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker50 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_5_1;
            CheckableFrameLayout btnDatePicker51 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker51 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_5_2;
            CheckableFrameLayout btnDatePicker52 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker52 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_5_3;
            CheckableFrameLayout btnDatePicker53 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker53 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_5_4;
            CheckableFrameLayout btnDatePicker54 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker54 == null) {
                break missingId;
            }

            id = R.id.btn_date_picker_5_5;
            CheckableFrameLayout btnDatePicker55 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker55 == null) {
                break missingId;
            }

            // This is the 42nd and last CheckableFrameLayout lookup; getting past it means the
            // whole btn group resolved.
            id = R.id.btn_date_picker_5_6;
            CheckableFrameLayout btnDatePicker56 = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePicker56 == null) {
                break missingId;
            }

            // The search always starts from the root, not from the grid or from any btn view. bind
            // therefore only checks that each id exists somewhere beneath the root, not that the
            // cells sit inside this grid.
            id = R.id.gl_date_picker_day_of_month;
            GridLayout glDatePickerDayOfMonth = ViewBindings.findChildViewById(rootView, id);
            if (glDatePickerDayOfMonth == null) {
                break missingId;
            }

            // The CheckableView lookups start the digit pattern again at 0_0. Because the search
            // covers every level below the root, a view with this id nested inside any descendant
            // is still found.
            id = R.id.img_date_picker_0_0;
            CheckableView imgDatePicker00 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker00 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_0_1;
            CheckableView imgDatePicker01 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker01 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_0_2;
            CheckableView imgDatePicker02 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker02 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_0_3;
            CheckableView imgDatePicker03 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker03 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_0_4;
            CheckableView imgDatePicker04 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker04 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_0_5;
            CheckableView imgDatePicker05 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker05 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_0_6;
            CheckableView imgDatePicker06 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker06 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_1_0;
            CheckableView imgDatePicker10 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker10 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_1_1;
            CheckableView imgDatePicker11 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker11 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_1_2;
            CheckableView imgDatePicker12 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker12 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_1_3;
            CheckableView imgDatePicker13 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker13 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_1_4;
            CheckableView imgDatePicker14 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker14 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_1_5;
            CheckableView imgDatePicker15 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker15 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_1_6;
            CheckableView imgDatePicker16 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker16 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_2_0;
            CheckableView imgDatePicker20 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker20 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_2_1;
            CheckableView imgDatePicker21 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker21 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_2_2;
            CheckableView imgDatePicker22 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker22 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_2_3;
            CheckableView imgDatePicker23 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker23 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_2_4;
            CheckableView imgDatePicker24 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker24 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_2_5;
            CheckableView imgDatePicker25 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker25 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_2_6;
            CheckableView imgDatePicker26 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker26 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_3_0;
            CheckableView imgDatePicker30 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker30 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_3_1;
            CheckableView imgDatePicker31 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker31 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_3_2;
            CheckableView imgDatePicker32 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker32 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_3_3;
            CheckableView imgDatePicker33 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker33 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_3_4;
            CheckableView imgDatePicker34 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker34 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_3_5;
            CheckableView imgDatePicker35 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker35 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_3_6;
            CheckableView imgDatePicker36 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker36 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_4_0;
            CheckableView imgDatePicker40 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker40 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_4_1;
            CheckableView imgDatePicker41 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker41 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_4_2;
            CheckableView imgDatePicker42 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker42 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_4_3;
            CheckableView imgDatePicker43 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker43 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_4_4;
            CheckableView imgDatePicker44 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker44 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_4_5;
            CheckableView imgDatePicker45 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker45 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_4_6;
            CheckableView imgDatePicker46 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker46 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_5_0;
            CheckableView imgDatePicker50 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker50 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_5_1;
            CheckableView imgDatePicker51 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker51 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_5_2;
            CheckableView imgDatePicker52 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker52 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_5_3;
            CheckableView imgDatePicker53 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker53 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_5_4;
            CheckableView imgDatePicker54 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker54 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_5_5;
            CheckableView imgDatePicker55 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker55 == null) {
                break missingId;
            }

            id = R.id.img_date_picker_5_6;
            CheckableView imgDatePicker56 = ViewBindings.findChildViewById(rootView, id);
            if (imgDatePicker56 == null) {
                break missingId;
            }

            // Worked case: if txt_date_picker_2_3 were absent, the 85 btn, grid and img lookups
            // and 17 text lookups (0_0 to 2_2) would succeed. The 103rd search would return null
            // with id set to R.id.txt_date_picker_2_3, and that is the name the exception reports.
            id = R.id.txt_date_picker_0_0;
            CheckableTextView txtDatePicker00 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker00 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_0_1;
            CheckableTextView txtDatePicker01 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker01 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_0_2;
            CheckableTextView txtDatePicker02 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker02 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_0_3;
            CheckableTextView txtDatePicker03 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker03 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_0_4;
            CheckableTextView txtDatePicker04 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker04 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_0_5;
            CheckableTextView txtDatePicker05 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker05 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_0_6;
            CheckableTextView txtDatePicker06 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker06 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_1_0;
            CheckableTextView txtDatePicker10 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker10 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_1_1;
            CheckableTextView txtDatePicker11 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker11 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_1_2;
            CheckableTextView txtDatePicker12 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker12 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_1_3;
            CheckableTextView txtDatePicker13 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker13 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_1_4;
            CheckableTextView txtDatePicker14 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker14 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_1_5;
            CheckableTextView txtDatePicker15 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker15 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_1_6;
            CheckableTextView txtDatePicker16 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker16 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_2_0;
            CheckableTextView txtDatePicker20 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker20 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_2_1;
            CheckableTextView txtDatePicker21 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker21 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_2_2;
            CheckableTextView txtDatePicker22 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker22 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_2_3;
            CheckableTextView txtDatePicker23 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker23 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_2_4;
            CheckableTextView txtDatePicker24 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker24 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_2_5;
            CheckableTextView txtDatePicker25 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker25 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_2_6;
            CheckableTextView txtDatePicker26 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker26 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_3_0;
            CheckableTextView txtDatePicker30 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker30 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_3_1;
            CheckableTextView txtDatePicker31 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker31 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_3_2;
            CheckableTextView txtDatePicker32 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker32 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_3_3;
            CheckableTextView txtDatePicker33 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker33 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_3_4;
            CheckableTextView txtDatePicker34 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker34 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_3_5;
            CheckableTextView txtDatePicker35 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker35 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_3_6;
            CheckableTextView txtDatePicker36 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker36 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_4_0;
            CheckableTextView txtDatePicker40 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker40 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_4_1;
            CheckableTextView txtDatePicker41 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker41 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_4_2;
            CheckableTextView txtDatePicker42 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker42 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_4_3;
            CheckableTextView txtDatePicker43 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker43 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_4_4;
            CheckableTextView txtDatePicker44 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker44 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_4_5;
            CheckableTextView txtDatePicker45 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker45 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_4_6;
            CheckableTextView txtDatePicker46 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker46 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_5_0;
            CheckableTextView txtDatePicker50 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker50 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_5_1;
            CheckableTextView txtDatePicker51 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker51 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_5_2;
            CheckableTextView txtDatePicker52 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker52 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_5_3;
            CheckableTextView txtDatePicker53 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker53 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_5_4;
            CheckableTextView txtDatePicker54 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker54 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_5_5;
            CheckableTextView txtDatePicker55 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker55 == null) {
                break missingId;
            }

            id = R.id.txt_date_picker_5_6;
            CheckableTextView txtDatePicker56 = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker56 == null) {
                break missingId;
            }

            // These lookups assign to TextView, so any TextView subclass carrying this id passes
            // the implicit type check.
            id = R.id.txt_item_date_picker_day_of_week_0;
            TextView txtItemDatePickerDayOfWeek0 = ViewBindings.findChildViewById(rootView, id);
            if (txtItemDatePickerDayOfWeek0 == null) {
                break missingId;
            }

            id = R.id.txt_item_month_date_picker_day_of_week_1;
            TextView txtItemMonthDatePickerDayOfWeek1 = ViewBindings.findChildViewById(rootView, id);
            if (txtItemMonthDatePickerDayOfWeek1 == null) {
                break missingId;
            }

            id = R.id.txt_item_month_date_picker_day_of_week_2;
            TextView txtItemMonthDatePickerDayOfWeek2 = ViewBindings.findChildViewById(rootView, id);
            if (txtItemMonthDatePickerDayOfWeek2 == null) {
                break missingId;
            }

            id = R.id.txt_item_month_date_picker_day_of_week_3;
            TextView txtItemMonthDatePickerDayOfWeek3 = ViewBindings.findChildViewById(rootView, id);
            if (txtItemMonthDatePickerDayOfWeek3 == null) {
                break missingId;
            }

            id = R.id.txt_item_month_date_picker_day_of_week_4;
            TextView txtItemMonthDatePickerDayOfWeek4 = ViewBindings.findChildViewById(rootView, id);
            if (txtItemMonthDatePickerDayOfWeek4 == null) {
                break missingId;
            }

            id = R.id.txt_item_month_date_picker_day_of_week_5;
            TextView txtItemMonthDatePickerDayOfWeek5 = ViewBindings.findChildViewById(rootView, id);
            if (txtItemMonthDatePickerDayOfWeek5 == null) {
                break missingId;
            }

            id = R.id.txt_item_month_date_picker_day_of_week_6;
            TextView txtItemMonthDatePickerDayOfWeek6 = ViewBindings.findChildViewById(rootView, id);
            if (txtItemMonthDatePickerDayOfWeek6 == null) {
                break missingId;
            }

            // This is the final lookup; reaching the return below means all 135 descendant ids
            // resolved with compatible classes.
            id = R.id.vg_item_date_picker;
            LinearLayout vgItemDatePicker = ViewBindings.findChildViewById(rootView, id);
            if (vgItemDatePicker == null) {
                break missingId;
            }

            // The root is cast only after every lookup has succeeded. A root that is not a
            // FrameLayout but contains all the ids therefore fails here with ClassCastException,
            // not with the missing-id error. The arguments must follow the constructor's parameter
            // order exactly.
            return new ItemDatePickerMonthBinding((FrameLayout) rootView, btnDatePicker00,
                    btnDatePicker01, btnDatePicker02, btnDatePicker03, btnDatePicker04,
                    btnDatePicker05, btnDatePicker06, btnDatePicker10, btnDatePicker11,
                    btnDatePicker12, btnDatePicker13, btnDatePicker14, btnDatePicker15,
                    btnDatePicker16, btnDatePicker20, btnDatePicker21, btnDatePicker22,
                    btnDatePicker23, btnDatePicker24, btnDatePicker25, btnDatePicker26,
                    btnDatePicker30, btnDatePicker31, btnDatePicker32, btnDatePicker33,
                    btnDatePicker34, btnDatePicker35, btnDatePicker36, btnDatePicker40,
                    btnDatePicker41, btnDatePicker42, btnDatePicker43, btnDatePicker44,
                    btnDatePicker45, btnDatePicker46, btnDatePicker50, btnDatePicker51,
                    btnDatePicker52, btnDatePicker53, btnDatePicker54, btnDatePicker55,
                    btnDatePicker56, glDatePickerDayOfMonth, imgDatePicker00, imgDatePicker01,
                    imgDatePicker02, imgDatePicker03, imgDatePicker04, imgDatePicker05,
                    imgDatePicker06, imgDatePicker10, imgDatePicker11, imgDatePicker12,
                    imgDatePicker13, imgDatePicker14, imgDatePicker15, imgDatePicker16,
                    imgDatePicker20, imgDatePicker21, imgDatePicker22, imgDatePicker23,
                    imgDatePicker24, imgDatePicker25, imgDatePicker26, imgDatePicker30,
                    imgDatePicker31, imgDatePicker32, imgDatePicker33, imgDatePicker34,
                    imgDatePicker35, imgDatePicker36, imgDatePicker40, imgDatePicker41,
                    imgDatePicker42, imgDatePicker43, imgDatePicker44, imgDatePicker45,
                    imgDatePicker46, imgDatePicker50, imgDatePicker51, imgDatePicker52,
                    imgDatePicker53, imgDatePicker54, imgDatePicker55, imgDatePicker56,
                    txtDatePicker00, txtDatePicker01, txtDatePicker02, txtDatePicker03,
                    txtDatePicker04, txtDatePicker05, txtDatePicker06, txtDatePicker10,
                    txtDatePicker11, txtDatePicker12, txtDatePicker13, txtDatePicker14,
                    txtDatePicker15, txtDatePicker16, txtDatePicker20, txtDatePicker21,
                    txtDatePicker22, txtDatePicker23, txtDatePicker24, txtDatePicker25,
                    txtDatePicker26, txtDatePicker30, txtDatePicker31, txtDatePicker32,
                    txtDatePicker33, txtDatePicker34, txtDatePicker35, txtDatePicker36,
                    txtDatePicker40, txtDatePicker41, txtDatePicker42, txtDatePicker43,
                    txtDatePicker44, txtDatePicker45, txtDatePicker46, txtDatePicker50,
                    txtDatePicker51, txtDatePicker52, txtDatePicker53, txtDatePicker54,
                    txtDatePicker55, txtDatePicker56, txtItemDatePickerDayOfWeek0,
                    txtItemMonthDatePickerDayOfWeek1, txtItemMonthDatePickerDayOfWeek2,
                    txtItemMonthDatePickerDayOfWeek3, txtItemMonthDatePickerDayOfWeek4,
                    txtItemMonthDatePickerDayOfWeek5, txtItemMonthDatePickerDayOfWeek6,
                    vgItemDatePicker);
        }
        // Reached only through a break, with id holding the one that failed. getResourceName turns
        // that integer into the full package:type/entry name, ending for example in
        // id/vg_item_date_picker, so the message is readable without decoding resource numbers.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here rather than returning null means callers never receive a partly bound
        // object. The message is the fixed prefix followed by the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
