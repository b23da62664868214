/*
 * Base for bottom sheets described by a parcelable SimpleDialogBuilder. onCreate reads the
 * arguments and then the saved state. onViewCreated fills the shared layout from the builder and
 * hides each text view and button that has no text. Subclasses supply the dialog type, builder,
 * data and the view-to-button mapping, and may add extra content through
 * extraContentBindingInflater and configureExtraContent. The host activity is looked up as click
 * or dismiss listener on every click and dismissal; when it is neither, clicks just close the
 * sheet and dismissal reports nothing.
 */
package io.devlight.core.platform.dialog.bottomsheet.simple

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.databinding.LayoutDialogBottomSheetSimpleBinding
import io.devlight.core.platform.delegate.savestate.InstanceState
import io.devlight.core.platform.delegate.savestate.InstanceStateDelegate
import io.devlight.core.platform.dialog.bottomsheet.base.BaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogArgs
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.StringSource
import io.devlight.core.platform.widget.custom.LoadingButton
import kotlinx.parcelize.Parcelize
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI

/**
 * A bottom sheet with a title, a description, up to two buttons (plus an optional photo button), a
 * close button and an optional extra content under the description. A click on a button is first
 * offered to the host (the activity, which hands it on to the parent fragment), then reported, then
 * either the clicked button loads and the sheet stays, or the sheet closes.
 */
abstract class SimpleBaseBottomSheetDialogFragment<Data, ButtonType : DialogButton, Type : DialogType<out ButtonType>,
        Builder : SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder, ExtraViewBinding : ViewBinding> :
    BaseBottomSheetDialogFragment<BaseBottomSheetDialogFragment.Args, ButtonType>(),
    DIAware,
    InstanceState by InstanceStateDelegate(SimpleBaseBottomSheetDialogFragment::class),
    View.OnClickListener {

    override val di: DI by closestDI()

    abstract val dialogType: Type

    /**
     * Each subclass supplies the storage; it is read on create, on view creation and on every read
     * of args.
     */
    abstract var dialogBuilder: Builder

    /**
     * Reported with each click by default, and on dismissal.
     */
    abstract var data: Data?

    /**
     * Null: the sheet has no extra content.
     */
    protected open val extraContentBindingInflater: ((LayoutInflater, ViewGroup?, Boolean) -> ExtraViewBinding)? = null

    /**
     * Non-null only between onCreateView and onDestroyView; code run outside that span sees null.
     */
    protected var viewBinding: LayoutDialogBottomSheetSimpleBinding? = null
        private set

    /**
     * Stays null when the sheet has no extra content, and outside the view's lifetime.
     */
    protected var extraContentViewBinding: ExtraViewBinding? = null
        private set

    override val analyticsId: String? get() = tag

    /**
     * Built anew on each read from the current builder. With neither title text nor a title
     * resource the title is an empty text, and buttons is always null.
     */
    override val args: Args
        get() = DialogArgs(
            title = StringSource.of(dialogBuilder.titleTextResId, dialogBuilder.titleText) ?: StringSource.Text(""),
            content = StringSource.of(dialogBuilder.descriptionTextResId, dialogBuilder.descriptionText),
            buttons = null,
            type = dialogType
        )

    /**
     * Only the raw interface is checked at runtime, because type arguments are erased.
     */
    @Suppress("UNCHECKED_CAST")
    private val clickListener
        get() = activity as? OnBottomSheetDialogFragmentClickListener<Data, ButtonType, Type>

    @Suppress("UNCHECKED_CAST")
    private val dismissListener
        get() = activity as? OnBottomSheetDialogFragmentDismissListener<Data, ButtonType, Type>

    /**
     * Maps a clicked view to the button type it reports.
     */
    abstract fun getButtonType(view: View): ButtonType

    /**
     * The data a click reports; by default the dialog's own data.
     */
    open fun obtainDataForView(view: View, buttonType: ButtonType): Data? = data

    /**
     * Called with the extra content once it is inflated under the description.
     */
    protected open fun configureExtraContent(extraViewBinding: ExtraViewBinding, savedInstanceState: Bundle?) {
    }

    /**
     * Called for an accepted click before the host is told of it.
     */
    protected open fun onClickAccepted(view: View, buttonType: ButtonType, data: Data?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are applied before any saved state is restored, and isCancelable is read only
        // after both, from the resulting builder.
        prepareArguments(arguments ?: Bundle())
        savedInstanceState?.let { restoreState(it) }
        isCancelable = dialogBuilder.isCancelable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LayoutDialogBottomSheetSimpleBinding.inflate(inflater, container, false).also { viewBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = viewBinding ?: return
        val builder = dialogBuilder
        binding.txtDialogBsTitle.setTextOrHide(builder.titleTextResId, builder.titleText)
        binding.txtDialogBsDescription.setTextOrHide(builder.descriptionTextResId, builder.descriptionText)
        binding.lbDialogBsRight.setTextOrHide(builder.rightButtonTextResId, builder.rightButtonText)
        binding.lbDialogBsLeft.setTextOrHide(builder.leftButtonTextResId, builder.leftButtonText)
        // The gap between the buttons shows only when both are visible; the button row hides when
        // the left, right and photo buttons are all hidden.
        binding.spaceDialogBsButtons.isVisible = binding.lbDialogBsLeft.isVisible && binding.lbDialogBsRight.isVisible
        binding.lbDialogBsPhoto.isVisible = builder.isPhotoEnable
        binding.vgDialogBsButtons.isVisible =
            binding.lbDialogBsLeft.isVisible || binding.lbDialogBsRight.isVisible || binding.lbDialogBsPhoto.isVisible
        binding.btnDialogBsClose.isVisible = builder.isCloseButtonVisible
        // The close button dismisses directly and never goes through callOnClick, so getButtonType
        // needs no case for it.
        binding.btnDialogBsClose.setOnClickListener { dismiss() }
        binding.lbDialogBsLeft.setOnClickListener(this)
        binding.lbDialogBsRight.setOnClickListener(this)
        binding.lbDialogBsPhoto.setOnClickListener(this)

        val inflate = extraContentBindingInflater
        binding.vgDialogBsExtraContent.isVisible = inflate != null
        if (inflate != null) {
            // With attachToParent true the extra content is added to vgDialogBsExtraContent during
            // inflation; that container is visible exactly when an inflater is given.
            val extra = inflate(layoutInflater, binding.vgDialogBsExtraContent, true)
            extraContentViewBinding = extra
            configureExtraContent(extra, savedInstanceState)
        }
    }

    override fun onClick(v: View?) {
        // getButtonType runs before any listener is asked, so an unmapped view throws here.
        v?.let { callOnClick(it, getButtonType(it)) }
    }

    /**
     * Offers the click to the host, reports it, then either sets the clicked button loading (the
     * sheet stays) or closes the sheet.
     */
    fun callOnClick(view: View, buttonType: ButtonType) {
        // Worked case: the activity implements no click listener, so listener is null. null ==
        // false is false, so the click goes through and nothing is reported. null == true is also
        // false, so the sheet closes.
        val data = obtainDataForView(view, buttonType)
        val listener = clickListener
        // The host can veto the click; then neither onClickAccepted nor the report runs and the
        // sheet stays open.
        if (listener?.shouldBottomSheetDialogFragmentAcceptClick(this, dialogType, buttonType, data) == false) return
        onClickAccepted(view, buttonType, data)
        listener?.onBottomSheetDialogFragmentClick(this, dialogType, buttonType, data)
        if (listener?.shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(this, dialogType, buttonType, data) == true) {
            setLoadingIfEligible(view, buttonType, true)
        } else {
            // Allowing state loss lets a click that arrives after the state was saved still close
            // the sheet instead of throwing.
            dismissAllowingStateLoss()
        }
    }

    /**
     * Only a loading button can load; other views are left as they are.
     */
    protected fun setLoadingIfEligible(view: View, buttonType: ButtonType, isEligible: Boolean) {
        (view as? LoadingButton)?.isLoading = isEligible
    }

    /**
     * Resets the left and right buttons only; after onDestroyView it does nothing.
     */
    open fun stopAllLoadingButtonsIfNeeded() {
        viewBinding?.let {
            it.lbDialogBsLeft.isLoading = false
            it.lbDialogBsRight.isLoading = false
        }
    }

    /**
     * Shows without a tag, which leaves analyticsId null for this sheet.
     */
    fun show(manager: FragmentManager) = show(manager, null)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveState(outState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // If reading data throws UnsupportedOperationException, the dismissal is still reported,
        // with null data.
        val data = try {
            data
        } catch (e: UnsupportedOperationException) {
            null
        }
        // Runs for each dismissal, whether from a button click, the close button or a cancel.
        dismissListener?.onBottomSheetDialogFragmentDismiss(this, dialogType, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped once the view is gone so the fragment keeps no views;
        // stopAllLoadingButtonsIfNeeded then does nothing.
        extraContentViewBinding = null
        viewBinding = null
    }

    /**
     * Example: resId 0 with null or empty text hides the view; a resId with empty text shows the
     * resource string; a non-empty text wins in any case.
     */
    private fun android.widget.TextView.setTextOrHide(@StringRes resId: Int, text: CharSequence?) {
        val value = StringSource.of(resId, text)?.resolve(context)
        isVisible = value != null
        if (value != null) this.text = value
    }

    /**
     * Same rule as the TextView form, applied to loading buttons through their own setText.
     */
    private fun LoadingButton.setTextOrHide(@StringRes resId: Int, text: CharSequence?) {
        val value = StringSource.of(resId, text)?.resolve(context)
        isVisible = value != null
        if (value != null) setText(value, false)
    }

    /**
     * What the sheet shows. A non-empty text wins over its resource id; a button without text is
     * hidden. Both the property and the setter form are used by callers.
     */
    @Parcelize
    class SimpleDialogBuilder(
        @StringRes @set:JvmName("assignTitleTextResId") var titleTextResId: Int = 0,
        @set:JvmName("assignTitleText") var titleText: CharSequence? = null,
        @StringRes @set:JvmName("assignDescriptionTextResId") var descriptionTextResId: Int = 0,
        @set:JvmName("assignDescriptionText") var descriptionText: CharSequence? = null,
        @StringRes @set:JvmName("assignRightButtonTextResId") var rightButtonTextResId: Int = 0,
        @set:JvmName("assignRightButtonText") var rightButtonText: CharSequence? = null,
        @StringRes @set:JvmName("assignLeftButtonTextResId") var leftButtonTextResId: Int = 0,
        @set:JvmName("assignLeftButtonText") var leftButtonText: CharSequence? = null,
        @set:JvmName("assignCancelable") var isCancelable: Boolean = true,
        @set:JvmName("assignCloseButtonVisible") var isCloseButtonVisible: Boolean = true,
        @set:JvmName("assignPhotoEnable") var isPhotoEnable: Boolean = false
    ) : Parcelable {

        /**
         * Alias of isCancelable with no field of its own. Its setter is renamed because
         * setCancelable(Boolean) below already takes that JVM signature.
         */
        var cancelable: Boolean
            @JvmName("cancelableValue") get() = isCancelable
            @JvmName("assignCancelableValue") set(value) { isCancelable = value }

        /**
         * Also only forwards to isCloseButtonVisible; the parcel holds the constructor properties
         * alone.
         */
        var closeButtonVisible: Boolean
            @JvmName("closeButtonVisibleValue") get() = isCloseButtonVisible
            @JvmName("assignCloseButtonVisibleValue") set(value) { isCloseButtonVisible = value }

        /**
         * These setters take the JVM names the properties' own setters would get, which is why the
         * property setters are renamed to assignX in the constructor.
         */
        fun setTitleTextResId(@StringRes value: Int) { titleTextResId = value }
        fun setTitleText(value: CharSequence?) { titleText = value }
        fun setDescriptionTextResId(@StringRes value: Int) { descriptionTextResId = value }
        fun setDescriptionText(value: CharSequence?) { descriptionText = value }
        fun setRightButtonTextResId(@StringRes value: Int) { rightButtonTextResId = value }
        fun setRightButtonText(value: CharSequence?) { rightButtonText = value }
        fun setLeftButtonTextResId(@StringRes value: Int) { leftButtonTextResId = value }
        fun setLeftButtonText(value: CharSequence?) { leftButtonText = value }
        fun setCancelable(value: Boolean) { isCancelable = value }
        fun setCloseButtonVisible(value: Boolean) { isCloseButtonVisible = value }
        fun setPhotoEnable(value: Boolean) { isPhotoEnable = value }
    }
}
