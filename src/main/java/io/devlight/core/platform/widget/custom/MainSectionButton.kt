/*
 * Renders a card-style section button with a title, a description, an image and a lock overlay
 * that shows how many bonuses are still needed to open the section. Setting bonuses,
 * bonusesToUnlock or isAvailable re-runs invalidateSectionLock, which shows or hides the overlay
 * and greys out the text and image. XML attributes are read once in init, after the layout is
 * inflated into this view. Child view state is saved into this view's own Bundle and restored from
 * it.
 */
package io.devlight.core.platform.widget.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.use
import androidx.core.view.children
import androidx.core.view.isGone
import coil.Coil
import coil.request.ImageRequest
import io.devlight.core.common.extension.toFormattedString
import io.devlight.core.platform.R
import io.devlight.core.platform.app.CorePlatformApp
import io.devlight.core.platform.databinding.WidgetMainSectionButtonBinding
import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.extension.hide
import io.devlight.core.platform.extension.rotate
import io.devlight.core.platform.extension.setOnClickListenerWithHapticFeedback
import io.devlight.core.platform.extension.setTextResOrGone
import io.devlight.core.platform.extension.shake
import io.devlight.core.platform.extension.show
import io.devlight.core.platform.extension.showToastSimple

class MainSectionButton : RoundedFrameLayout {

    companion object {
        /**
         * Six density-independent pixels converted to pixels once from the application context,
         * e.g. 12 px at density 2.0.
         */
        private val SHAKE_OFFSET_X by lazy {
            6f * CorePlatformApp.appContext.resources.displayMetrics.density
        }

        private const val EXTRA_KEY_SUPER_STATE = "EXTRA_KEY_SUPER_STATE"
        private const val EXTRA_KEY_CHILDREN_STATE = "EXTRA_KEY_CHILDREN_STATE"
    }

    /**
     * Theme colors are resolved on first use, so the lock state can switch between the normal and
     * inactive colors without re-reading attributes.
     */
    private val titleTextColor by lazy { context.getAttributeColor(R.attr._color_txt) }
    private val descriptionTextColor by lazy { context.getAttributeColor(R.attr._color_txt_hint_secondary) }
    private val inactiveTextColor by lazy { context.getAttributeColor(R.attr._color_txt_hint) }
    private val inactiveImgColor by lazy { context.getAttributeColor(R.attr._color_txt_hint) }

    private val viewBinding by lazy { WidgetMainSectionButtonBinding.bind(this) }
    private val txtTitle by lazy { viewBinding.txtMsbTitle }
    private val txtDescription by lazy { viewBinding.txtMsbDescription }
    private val iv by lazy { viewBinding.imgMsb }
    private val lockContainer by lazy { viewBinding.vgMsbLockContainer }
    private val txtLockTitle by lazy { viewBinding.txtMsbBonusesToUnlock }
    private val txtNew by lazy { viewBinding.txtNew }

    /**
     * Kotlin runs this initializer before the secondary constructor bodies call init, so the
     * default toast listener is always in place when the lock click handler is wired.
     */
    var onLockButtonClickListener: OnLockButtonClickListener? = OnLockButtonClickListener { _, _, _, _ ->
        showToastSimple { setTextResId(R.string.loyalty_not_enough_bonuses) }
    }

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs,
        defStyleAttr, defStyleRes
    ) {
        init(attrs)
    }

    /**
     * The property setters are renamed with JvmName so that these explicit setTitle and setBonuses
     * functions don't clash with them on the JVM.
     */
    fun setTitle(value: CharSequence?) {
        title = value
    }

    var title: CharSequence?
        get() = txtTitle.text
        @JvmName("assignTitle") set(value) {
            txtTitle.setTextOrGone(value)
        }

    var description: CharSequence?
        get() = txtDescription.text
        set(value) {
            txtDescription.setTextOrGone(value)
        }

    var imageDrawable: Drawable?
        get() = iv.drawable
        set(value) {
            iv.setImageDrawable(value)
        }

    /**
     * Every assignment enqueues a new Coil request into iv, including a null assignment.
     */
    var imageUrl: String? = null
        set(value) {
            field = value
            Coil.imageLoader(iv.context).enqueue(
                ImageRequest.Builder(iv.context).data(imageUrl).target(iv).build()
            )
        }

    /**
     * The equality guard means setting 0 on a fresh view does nothing, so the layout's original
     * text stays.
     */
    var titleResId: Int = 0
        set(value) {
            if (field == value) return
            field = value
            txtTitle.setTextResOrGone(value)
        }

    var descriptionResId: Int = 0
        set(value) {
            if (field == value) return
            field = value
            txtDescription.setTextResOrGone(value)
        }

    /**
     * The initial value is 0, so assigning 0 before any other value leaves the image's layout
     * visibility unchanged.
     */
    var imageResId: Int = 0
        set(value) {
            if (field == value) return
            field = value
            iv.setImageResource(value)
            iv.visibility = if (value != 0) View.VISIBLE else View.GONE
        }

    fun setBonuses(value: Int) {
        bonuses = value
    }

    /**
     * Negative values are stored as 0, and each assignment recomputes the lock overlay, even when
     * the value is unchanged.
     */
    var bonuses: Int = 0
        @JvmName("assignBonuses") set(value) {
            field = value.coerceAtLeast(0)
            invalidateSectionLock()
        }

    var bonusesToUnlock: Int = 0
        set(value) {
            field = value.coerceAtLeast(0)
            invalidateSectionLock()
        }

    var isAvailable: Boolean = true
        set(value) {
            field = value
            invalidateSectionLock()
        }

    private fun init(attrs: AttributeSet?) {
        // The layout must be inflated before any lazy binding property is touched, because
        // WidgetMainSectionButtonBinding.bind looks up the children inside this view.
        View.inflate(context, R.layout.widget_main_section_button, this)
        setBackgroundResource(R.drawable.selector_btn_surface_ripple_primary)
        setElevation(resources.getDimension(R.dimen.elevation_3))
        setCornerRadius(resources.getDimension(R.dimen.offset_16))

        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.MainSectionButton)
                .use {
                    if (it.hasValue(R.styleable.MainSectionButton_msb_img_src)) {
                        imageResId = it.getResourceId(R.styleable.MainSectionButton_msb_img_src, 0)
                    }
                    if (it.hasValue(R.styleable.MainSectionButton_msb_title)) {
                        title = it.getString(R.styleable.MainSectionButton_msb_title)
                    }
                    if (it.hasValue(R.styleable.MainSectionButton_msb_description)) {
                        description = it.getString(R.styleable.MainSectionButton_msb_description)
                    }
                    // This runs after the default background was set above, so the "new"
                    // background replaces it.
                    if (it.getBoolean(R.styleable.MainSectionButton_msb_is_new,false)){
                        redesignButtonToNew()
                    }
                }
        }

        // The listener receives the current values first, then the counter shakes and the lock
        // icon rotates. The animations run even when onLockButtonClickListener is null.
        lockContainer.setOnClickListenerWithHapticFeedback {
            onLockButtonClickListener?.onMainSectionLockButtonClicked(
                view = this,
                bonusesAvailable = bonuses,
                bonusesToUnlock = bonusesToUnlock,
                isAvailable = isAvailable,
            )
            viewBinding.vMsbBonusesToUnlock.shake(offsetX = SHAKE_OFFSET_X)
            viewBinding.imgMsbLock.rotate()
        }

        // With the default values (0 bonuses, 0 to unlock, available) the overlay is hidden.
        invalidateSectionLock()
    }

    private fun redesignButtonToNew() {
        setBackgroundResource(R.drawable.selector_btn_new_surface_ripple_primary)
        // The custom shadow comes from RoundedFrameLayout, and its color is set right after
        // enabling it.
        setShouldDrawCustomShadow(true)
        setShadowStartColor(resources.getColor(R.color.new_button_shadow))
        txtNew.visibility = View.VISIBLE
    }

    private fun invalidateSectionLock() {
        // The local name shadows the property. It holds the missing amount divided by 100. Integer
        // subtraction happens first, so 1250 needed and 200 held gives 10.5.
        val bonusesToUnlock = (bonusesToUnlock - bonuses) / 100.0
        // Any positive shortfall locks the section. A surplus gives a negative value, which counts
        // as unlocked.
        val isLocked = bonusesToUnlock > 0

        // The overlay is hidden only when nothing is missing and the section is available.
        // Otherwise the overlay shows, with the counter only when bonuses are missing.
        if (!isLocked && isAvailable) {
            lockContainer.hide()
            // returning colors to original
            txtTitle.setTextColor(titleTextColor)
            txtDescription.setTextColor(descriptionTextColor)
            iv.imageTintList = null
        } else {
            lockContainer.show()
            if (isLocked) {
                viewBinding.vMsbBonusesToUnlock.show()
                val bonusesToUnlockString = bonusesToUnlock.toFormattedString()
                // plural form follows the fractional part when it is non-zero, otherwise the integer part
                val intPlurals =
                    bonusesToUnlockString.substringAfter(".").toIntOrNull()?.takeIf { it > 0 }
                        ?: (bonusesToUnlockString.substringBefore(".").toIntOrNull()
                            ?: bonusesToUnlock.toInt())

                // The zero-compat helper receives the integer for plural selection and the
                // formatted string as the format argument.
                txtLockTitle.text = context.getQuantityStringZeroCompat(
                    R.plurals.plurals_bonuses,
                    intPlurals,
                    bonusesToUnlockString
                )
            } else {
                viewBinding.vMsbBonusesToUnlock.hide()
            }
            // blocking the button
            txtTitle.setTextColor(inactiveTextColor)
            txtDescription.setTextColor(inactiveTextColor)
            // A single-color tint overrides the image colors until the unlocked branch clears it
            // with null.
            iv.imageTintList = ColorStateList.valueOf(inactiveImgColor)
        }
    }

    /**
     * Null or empty text hides the TextView, and any text shows it. The check reads back this.text
     * after the assignment.
     */
    private fun TextView.setTextOrGone(text: CharSequence? = null) {
        this.text = text
        val hasNoText = this.text?.isEmpty() != false
        // It returns early when the visibility already matches, so the view isn't set again.
        if (isGone == hasNoText) return
        visibility = if (hasNoText) GONE else VISIBLE
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A state that isn't a Bundle is passed unchanged to the superclass.
        val localState = state as? Bundle
        var superState = state

        if (localState != null) {
            val childStates =
                localState.getSparseParcelableArray<Parcelable>(EXTRA_KEY_CHILDREN_STATE)
            restoreChildViewStates(this, childStates)
            superState = localState.getParcelable(EXTRA_KEY_SUPER_STATE)
        }

        super.onRestoreInstanceState(superState)
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        // The superclass state and the children's states are stored under separate keys in one
        // Bundle, which onRestoreInstanceState unpacks with the same keys.
        bundle.putParcelable(EXTRA_KEY_SUPER_STATE, super.onSaveInstanceState())
        bundle.putSparseParcelableArray(EXTRA_KEY_CHILDREN_STATE, saveChildViewStates(this))
        return bundle
    }

    private fun saveChildViewStates(viewGroup: ViewGroup): SparseArray<Parcelable> {
        val childViewStates: SparseArray<Parcelable> = SparseArray()
        for (child in viewGroup.children) {
            // saveHierarchyState records each child and its descendants into the shared array,
            // keyed by view id, so children without an id are skipped.
            child.saveHierarchyState(childViewStates)
        }
        return childViewStates
    }

    private fun restoreChildViewStates(
        viewGroup: ViewGroup,
        childViewStates: SparseArray<Parcelable>?,
    ) {
        // A Bundle without the children key leaves the children as they are, and superclass state
        // is still restored by the caller.
        if (childViewStates == null) return
        for (child in viewGroup.children) {
            child.restoreHierarchyState(childViewStates)
        }
    }

    /**
     * This is a fun interface, so callers can pass a lambda, as the default listener above does.
     */
    fun interface OnLockButtonClickListener {
        fun onMainSectionLockButtonClicked(
            view: MainSectionButton,
            bonusesAvailable: Int,
            bonusesToUnlock: Int,
            isAvailable: Boolean,
        )
    }
}
