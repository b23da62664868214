/*
 * Builds a bottom sheet dialog for attaching a file, which carries a caller-supplied value of type
 * Data and has left, right and photo buttons. newInstance applies the caller's block to a
 * SimpleDialogBuilder and writes it, with the data value, into the fragment arguments under
 * EXTRA_KEY_BUILDER and EXTRA_KEY_DATA. The dialogBuilder and data properties read through
 * instance-state delegates keyed by those same constants. getButtonType maps the clicked view id
 * to a button type.
 */
package io.devlight.core.platform.dialog.bottomsheet

import android.view.View

import androidx.viewbinding.ViewBinding

import io.devlight.core.platform.R
import io.devlight.core.platform.bundle.BundleBuilder
import io.devlight.core.platform.dialog.bottomsheet.base.LeftDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.PhotoDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.RegularDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.TelemedAttachDialogType
import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder

class TelemedAttachFileBottomSheetDialogFragment<Data> :
    SimpleBaseBottomSheetDialogFragment<Data, RegularDialogButton, TelemedAttachDialogType,
            SimpleDialogBuilder, ViewBinding>() {

    override val dialogType: TelemedAttachDialogType = TelemedAttachDialogType

    override var dialogBuilder: SimpleDialogBuilder by instanceState(
        defaultValue = SimpleDialogBuilder(),
        customKey = EXTRA_KEY_BUILDER
    )

    /**
     * Nullable with no default value given, and keyed to EXTRA_KEY_DATA so it matches what
     * newInstance writes.
     */
    override var data: Data? by instanceStateNullable(
        customKey = EXTRA_KEY_DATA
    )

    /**
     * The left, right and photo ids each map to their own button type; any other id throws
     * NotImplementedError.
     */
    override fun getButtonType(view: View): RegularDialogButton =
        when (view.id) {
            R.id.lb_dialog_bs_left -> LeftDialogButton
            R.id.lb_dialog_bs_right -> RightDialogButton
            R.id.lb_dialog_bs_photo -> PhotoDialogButton
            else -> throw NotImplementedError("handle another dialog button types")
        }

    companion object {
        private const val EXTRA_KEY_BUILDER = "EXTRA_KEY_BUILDER"
        private const val EXTRA_KEY_DATA = "EXTRA_KEY_DATA"

        /**
         * Overload for callers with no data: it fixes Data to Any? and leaves data at its null
         * default.
         */
        fun newInstance(builder: SimpleDialogBuilder.() -> Unit) =
            newInstance<Any?>(builder = builder)

        fun <Data> newInstance(data: Data? = null, builder: SimpleDialogBuilder.() -> Unit) =
            TelemedAttachFileBottomSheetDialogFragment<Data>().apply {
                val dialogBuilder = SimpleDialogBuilder().apply(builder)
                // The data value is written even when it is null, next to the builder produced by
                // the caller's block.
                arguments = BundleBuilder().apply {
                    toValue(EXTRA_KEY_BUILDER, dialogBuilder)
                    toValue(EXTRA_KEY_DATA, data)
                }.build()
            }
    }
}
