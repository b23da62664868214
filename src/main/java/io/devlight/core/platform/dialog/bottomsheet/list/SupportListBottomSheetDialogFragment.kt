/*
 * Shows a bottom sheet that lists support contacts and, when one is tapped, starts a phone call,
 * an email, or a share chooser for it. newInstance packs a dialog builder and a copy of the
 * contact list into the arguments bundle, and the instanceState delegates read them back under the
 * same keys. In configureExtraContent the fragment registers itself as the adapter's click
 * listener, then lets the base class fill and attach the adapter. A tap goes through the base
 * click path via callOnClick first, then branches on the contact type.
 */
package io.devlight.core.platform.dialog.bottomsheet.list

import android.os.Bundle
import android.view.View
import androidx.core.app.ShareCompat
import androidx.recyclerview.widget.RecyclerView
import io.devlight.core.platform.R
import io.devlight.core.platform.adapter.list.SupportListAdapter
import io.devlight.core.platform.bundle.BundleBuilder
import io.devlight.core.platform.databinding.LayoutDialogBottomSheetListComponentBinding
import io.devlight.core.platform.dialog.bottomsheet.base.ItemListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.ListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.SupportDialogType
import io.devlight.core.platform.dialog.bottomsheet.simple.ListBaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder
import io.devlight.core.platform.toolbox.util.EmailUtil
import io.devlight.core.platform.toolbox.util.PhoneUtil
import io.devlight.model.dictionary.SupportModel
import java.util.ArrayList

class SupportListBottomSheetDialogFragment :
    ListBaseBottomSheetDialogFragment<SupportModel, ListDialogButton, SupportDialogType>(),
    SupportListAdapter.OnSupportItemClickListener {

    companion object {
        /**
         * Both keys are shared by newInstance and the instanceState delegates below, so renaming
         * one side breaks restoring the arguments.
         */
        private const val EXTRA_KEY_BUILDER = "EXTRA_KEY_BUILDER"
        private const val EXTRA_KEY_SUPPORT_LIST = "EXTRA_KEY_SUPPORT_LIST"

        /**
         * Contacts used when newInstance gets no list; every entry is a phone contact with its own
         * icon.
         */
        val DEFAULT_SUPPORT_LIST = listOf(
            SupportModel(id = 1L, type = SupportModel.Type.PHONE, value = "044 555 00 00", imageResId = R.drawable.ic_phone_view),
            SupportModel(id = 2L, type = SupportModel.Type.PHONE, value = "095 555 00 00", imageResId = R.drawable.ic_vodafone),
            SupportModel(id = 3L, type = SupportModel.Type.PHONE, value = "063 555 00 00", imageResId = R.drawable.ic_lifecell),
            SupportModel(id = 4L, type = SupportModel.Type.PHONE, value = "067 555 00 00", imageResId = R.drawable.ic_kyivstar),
        )

        fun newInstance(
            supportList: List<SupportModel> = DEFAULT_SUPPORT_LIST
        ) = SupportListBottomSheetDialogFragment().apply {
            // Arguments are set inside apply, so they exist before the fragment is attached and
            // its delegates read them.
            arguments = BundleBuilder().apply {
                toValue(EXTRA_KEY_BUILDER, SimpleDialogBuilder().apply {
                    titleTextResId = R.string.support_title
                    descriptionTextResId = R.string.support_schedule
                    cancelable = true
                    closeButtonVisible = true
                })
                // The list is copied into an ArrayList so the bundle can hold it; an empty input
                // stores an empty list, which gives a dialog with no rows.
                toValue(EXTRA_KEY_SUPPORT_LIST, ArrayList<SupportModel>().apply {
                    if (supportList.isNotEmpty()) addAll(supportList)
                })
            }.build()
        }
    }

    override val dialogType: SupportDialogType = SupportDialogType

    /**
     * Read under EXTRA_KEY_BUILDER, the key newInstance writes the title, description and close
     * settings to.
     */
    override var dialogBuilder: SimpleDialogBuilder by instanceState(SimpleDialogBuilder(), EXTRA_KEY_BUILDER)

    override val listData: List<SupportModel> by instanceState(ArrayList<SupportModel>(), EXTRA_KEY_SUPPORT_LIST)

    override val listAdapter: SupportListAdapter = SupportListAdapter()

    private var recyclerView: RecyclerView? = null

    /**
     * The click listener is set before super, because super hands listData to the adapter and
     * attaches it to the RecyclerView.
     */
    override fun configureExtraContent(extraViewBinding: LayoutDialogBottomSheetListComponentBinding, savedInstanceState: Bundle?) {
        recyclerView = extraViewBinding.rvDialogBsList
        listAdapter.onSupportItemClickListener = this
        super.configureExtraContent(extraViewBinding, savedInstanceState)
    }

    /**
     * Maps the tapped view to a button type so the base click and loading logic can treat it.
     */
    override fun getButtonType(view: View): ListDialogButton = when (view.id) {
        R.id.btn_item_support -> ItemListDialogButton
        else -> throw NotImplementedError("handle another dialog button types")
    }

    /**
     * For item taps, the clicked row's tag is cast to SupportModel and becomes the data passed on
     * with the click.
     */
    override fun obtainDataForView(view: View, buttonType: ListDialogButton): SupportModel? = when (buttonType) {
        is ItemListDialogButton -> view.tag as SupportModel
        else -> super.obtainDataForView(view, buttonType)
    }

    /**
     * callOnClick runs first so the base dialog handles the tap before the external app is
     * launched.
     */
    override fun onSupportItemClick(view: View, supportModel: SupportModel) {
        callOnClick(view, getButtonType(view))
        // When the fragment is detached, context is null and no call, email or chooser is started.
        context?.let { ctx ->
            when (supportModel.type) {
                // Every run of non-digits is stripped before dialing, e.g. "044 555 00 00" becomes
                // "0445550000".
                SupportModel.Type.PHONE -> PhoneUtil.callTo(ctx, supportModel.value.replace("\\D+".toRegex(), ""))
                SupportModel.Type.EMAIL -> EmailUtil.emailTo(ctx, supportModel.value)
                else -> {
                    // Any other type opens a share chooser with the value as the email recipient
                    // and empty text; requireActivity needs the fragment to be attached to an
                    // activity.
                    ShareCompat.IntentBuilder.from(requireActivity())
                        .addEmailTo(supportModel.value)
                        .setText("")
                        .startChooser()
                }
            }
        }
    }

}
