/*
 * Spinner adapter for cancel reasons, in which both the collapsed view and the dropdown rows show
 * each reason's nameStr resource, resolved through the context. getView uses the platform
 * simple_spinner_dropdown_item layout, and getDropDownView uses item_popup. Resource 0 is passed
 * to super because both methods inflate their own layouts.
 */
package io.devlight.appointment.chat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.appcompat.widget.AppCompatCheckedTextView

import com.google.android.material.textview.MaterialTextView

import io.devlight.appointment.chat.R
import io.devlight.appointment.chat.cancel.enums.CancelReasons

class CancelArrayAdapter(
    context: Context,
    values: List<CancelReasons>
) : ArrayAdapter<CancelReasons>(context, 0, values) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view of another class fails the as? check and a fresh one is inflated. The
        // hard cast then assumes the layout root is a checked text view.
        val view = convertView as? AppCompatCheckedTextView
            ?: LayoutInflater.from(context).inflate(
                android.R.layout.simple_spinner_dropdown_item, parent, false
            ) as AppCompatCheckedTextView

        val item = getItem(position)
        // A null item or a null nameStr yields an empty title rather than a crash.
        val title = item?.nameStr?.let { context.getString(it) } ?: ""
        view.text = title
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView as? MaterialTextView
            ?: LayoutInflater.from(context).inflate(R.layout.item_popup, parent, false) as MaterialTextView

        val item = getItem(position)
        val title = item?.nameStr?.let { context.getString(it) } ?: ""
        view.text = title
        return view
    }
}
