/*
 * A disabled ChipGroup that shows a list of clinic addresses as text chips, each with an icon for
 * its address type. Assigning addressData updates the children in place: existing children are
 * reused by index, missing ones are inflated and appended, and any past the end of the list are
 * removed. setAddressData forwards to that property.
 */
package io.devlight.core.platform.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.google.android.material.chip.ChipGroup
import io.devlight.core.platform.R
import io.devlight.core.platform.extension.getDrawableResId
import io.devlight.core.platform.extension.getOrNull
import io.devlight.model.dictionary.ClinicModel
import kotlin.math.roundToInt

open class ClinicAddressChipGroup : ChipGroup {

    private val layoutInflater by lazy { LayoutInflater.from(context) }

    /**
     * The property setter is renamed to assignAddressData on the JVM, so this explicit method can
     * keep the setAddressData signature without a clash.
     */
    fun setAddressData(value: List<ClinicModel.ClinicAddressData>) {
        addressData = value
    }

    var addressData: List<ClinicModel.ClinicAddressData> = listOf()
        @JvmName("assignAddressData") set(value) {
            val newChildrenSize = value.size

            // Reuse existing chips, inflate missing ones and drop the rest
            value.forEachIndexed { index, address ->
                val chip =
                    getOrNull(index) as TextView?
                        ?: (layoutInflater.inflate(R.layout.item_clinic_address_data, null, false) as TextView)
                            .also {
                                addView(it)
                            }
                chip.text = address.description
                // Only the start drawable is set, with bounds taken from its intrinsic size; the
                // zeros clear the other three sides.
                chip.setCompoundDrawablesWithIntrinsicBounds(
                    address.addressInfoType.getDrawableResId(),
                    0, 0, 0
                )
            }

            // With 5 children and 3 addresses, this removes 2 views starting at index 3; an empty
            // list removes every child.
            removeViews(newChildrenSize, childCount - newChildrenSize)

            field = value
        }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        // This turns drawing on so the group's own onDraw runs. Later steps disable the group and
        // draw it into a hardware layer.
        setWillNotDraw(false)

        inflate(context, R.layout.widget_address_chip_group, this)

        isSingleLine = false

        // The horizontal and vertical chip gaps come from dimension resources, rounded to whole
        // pixels.
        chipSpacingHorizontal = resources.getDimension(R.dimen.offset_16).roundToInt()
        chipSpacingVertical = resources.getDimension(R.dimen.offset_4).roundToInt()

        clipChildren = true
        clipToPadding = true

        isEnabled = false

        setLayerType(LAYER_TYPE_HARDWARE, null)
    }
}
