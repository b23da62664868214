/*
 * A concrete simple bottom sheet that adds only button mapping and construction to its base.
 * newInstance applies the caller's lambda to a fresh SimpleDialogBuilder. It writes that builder
 * and the optional data into the arguments under EXTRA_KEY_BUILDER and EXTRA_KEY_DATA. These are
 * the same keys the instanceState-backed properties are declared with.
 */
package io.devlight.core.platform.dialog.bottomsheet

import android.view.View
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.R
import io.devlight.core.platform.bundle.BundleBuilder
import io.devlight.core.platform.dialog.bottomsheet.base.LeftDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.PhotoDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.RegularDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.RegularDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder

/**
 * The plain two-button sheet. Its clicks report LeftDialogButton, RightDialogButton or, with the
 * photo option on, PhotoDialogButton with the data given to newInstance.
 */
class RegularBottomSheetDialogFragment<Data> :
    SimpleBaseBottomSheetDialogFragment<Data, RegularDialogButton, RegularDialogType, SimpleDialogBuilder, ViewBinding>() {

    override val dialogType: RegularDialogType = RegularDialogType

    /**
     * Defaults to an empty builder: no title, description or button text, cancelable, with the
     * close button shown.
     */
    override var dialogBuilder: SimpleDialogBuilder by instanceState(SimpleDialogBuilder(), EXTRA_KEY_BUILDER)

    override var data: Data? by instanceStateNullable(EXTRA_KEY_DATA)

    /**
     * In the base sheet only these three views get this fragment as their click listener. Any
     * other id throws NotImplementedError from the click path.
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
         * Without data, the type parameter is Any? and data stays null.
         */
        fun newInstance(builder: SimpleDialogBuilder.() -> Unit): RegularBottomSheetDialogFragment<Any?> =
            newInstance<Any?>(builder = builder)

        fun <Data> newInstance(data: Data? = null, builder: SimpleDialogBuilder.() -> Unit) =
            RegularBottomSheetDialogFragment<Data>().apply {
                arguments = BundleBuilder().apply {
                    EXTRA_KEY_BUILDER toValue SimpleDialogBuilder().apply(builder)
                    EXTRA_KEY_DATA toValue data
                }.build()
            }
    }
}
