/*
 * Renders a settings row: primary and secondary text, an optional leading image, a divider and an
 * action area that switches between action text and an idle image. It inflates its own layout in
 * init and reaches the child views through lazily created binding lookups. Each property setter
 * pushes its value straight to the matching child view, and most return early when the value is
 * unchanged. XML attributes are applied in init, many through those same setters. Action mode
 * changes are animated with a transition, except for the first apply at the end of init.
 */
package io.devlight.core.platform.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.transition.TransitionManager
import io.devlight.core.platform.R
import io.devlight.core.platform.databinding.WidgetSettingButtonBinding
import io.devlight.core.platform.extension.setTextResOrGone
import io.devlight.core.platform.widget.custom.property.TextView as LegacyTextView
import kotlin.math.roundToInt

class SettingButton : LinearLayout {

    private companion object {
        /**
         * The field starts with this value without running its setter, so the action text keeps
         * the color from the layout or from sb_action_txt_color until a different resource is
         * assigned.
         */
        val DEFAULT_TXT_COLOR_ACTION = R.color.txt_hint
    }

    /**
     * Forwards to the property setter, whose JVM name is changed to assignActionImageResId so this
     * method name stays free.
     */
    fun setActionImageResId(value: Int) {
        actionImageResId = value
    }

    @get:DrawableRes
    var actionImageResId: Int = 0
        /**
         * Unlike the other setters this one has no equality check, so it always reapplies the
         * drawable at the end position; 0 clears it.
         */
        @JvmName("assignActionImageResId") set(@DrawableRes value) {
            field = value
            txtAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, field, 0)
        }

    fun setInActionMode(value: Boolean) {
        isInActionMode = value
    }

    var isInActionMode: Boolean = false
        @JvmName("assignInActionMode") set(value) {
            // Returning early on an unchanged value keeps a repeated call from restarting the
            // transition.
            if (field == value) {
                return
            }

            field = value
            // Uses the animated path, since invalidateActionMode defaults to animate = true.
            invalidateActionMode()
        }

    fun setTextAction(value: CharSequence?) {
        textAction = value
    }

    var textAction: CharSequence? = null
        @JvmName("assignTextAction") set(value) {
            if (field == value) {
                return
            }

            field = value
            // A null or empty value also hides the view, so no empty row stays on screen.
            txtAction.setTextOrGone(field)
        }

    fun setTextActionResId(value: Int) {
        textActionResId = value
    }

    @get:StringRes
    var textActionResId: Int = 0
        /**
         * This property and textAction both write to txtAction, but each keeps its own field, so a
         * setter may skip while the other value is on screen. Example: textAction = "A", then
         * textActionResId = some string, then textAction = "A" again does nothing and the resource
         * text stays visible.
         */
        @JvmName("assignTextActionResId") set(@StringRes value) {
            if (field == value) {
                return
            }

            field = value
            txtAction.setTextResOrGone(field)
        }

    fun setTextPrimary(value: CharSequence?) {
        textPrimary = value
    }

    var textPrimary: CharSequence? = null
        @JvmName("assignTextPrimary") set(value) {
            if (field == value) {
                return
            }

            field = value
            txtPrimary.setTextOrGone(field)
        }

    var textSecondary: CharSequence? = null
        set(value) {
            if (field == value) {
                return
            }

            field = value
            txtSecondary.setTextOrGone(field)
        }

    @get:Dimension
    var textStartOffset: Int = 0
        set(@Dimension value) {
            if (field == value) {
                return
            }

            field = value
            // The value is in pixels and is applied as a start margin, so it flips with the layout
            // direction; vgContainer's layout params must be MarginLayoutParams.
            vgContainer.updateLayoutParams<MarginLayoutParams> { marginStart = field }
        }

    fun setTextActionColor(value: Int) {
        textActionColor = value
    }

    @get:ColorRes
    var textActionColor: Int = DEFAULT_TXT_COLOR_ACTION
        @JvmName("assignTextActionColor") set(@ColorRes value) {
            if (field == value) {
                return
            }
            field = value

            // Resolves the color resource against the current theme, so themed colors follow the
            // view's context.
            txtAction.setTextColor(resources.getColor(field, context.theme))
        }

    var isDividerVisible: Boolean = true
        set(value) {
            if (field == value) {
                return
            }

            field = value
            divider.isVisible = field
        }

    /**
     * bind finds the children by id inside this view, so the first access must come after inflate
     * in init has added them.
     */
    internal val viewBinding: WidgetSettingButtonBinding by lazy {
        WidgetSettingButtonBinding.bind(this)
    }
    private val txtPrimary: TextView by lazy { viewBinding.txtSbPrimary }
    private val txtSecondary: TextView by lazy { viewBinding.txtSbSecondary }
    private val txtAction: LegacyTextView by lazy { viewBinding.txtSbAction }
    private val divider: View by lazy { viewBinding.dividerSb }
    private val vgContainer: LinearLayout by lazy { viewBinding.vgSbContainer }
    private val iv: ImageView by lazy { viewBinding.imgSb }
    private val ivIdle: ImageView by lazy { viewBinding.imgSbIdle }
    private val ivContainer: FrameLayout by lazy { viewBinding.vgSbImg }
    private val vgActionContainer: FrameLayout by lazy { viewBinding.vgSbAction }

    /************************************************************************************
     * INITIALIZATION SECTION
     */

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : super(context, attrs) {
        init(attrs = attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        init(attrs = attrs)
    }

    private fun init(
        attrs: AttributeSet? = null,
    ) {
        // Attaches the layout to this view as parent, which is why the lazy bindings can be used
        // in the attribute code below.
        inflate(context, R.layout.widget_setting_button, this)

        attrs?.let { attrs ->
            val attrSb = context.obtainStyledAttributes(attrs, R.styleable.SettingButton)

            try {
                // The image container is hidden only when the attribute is present but resolves to
                // id 0. If the attribute is absent, the container keeps its visibility from the
                // layout.
                if (attrSb.hasValue(R.styleable.SettingButton_sb_img_src)) {
                    val imageResource = attrSb.getResourceId(R.styleable.SettingButton_sb_img_src, 0)
                    iv.setImageResource(imageResource)
                    ivContainer.isVisible = imageResource != 0
                }

                if (attrSb.hasValue(R.styleable.SettingButton_sb_idle_src)) {
                    ivIdle.setImageResource(attrSb.getResourceId(R.styleable.SettingButton_sb_idle_src, 0))
                }

                if (attrSb.hasValue(R.styleable.SettingButton_sb_action_src)) {
                    @DrawableRes val actionSrc = attrSb.getResourceId(R.styleable.SettingButton_sb_action_src, 0)
                    txtAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, actionSrc, 0)

                    // The tint is read only when an action drawable was set just above. Slot 2 of
                    // compoundDrawables is the right drawable, which the call above filled. mutate
                    // keeps the tint from changing other users of the same drawable. The !! throws
                    // if actionSrc was 0.
                    if (attrSb.hasValue(R.styleable.SettingButton_sb_action_img_color)) {
                        @ColorInt
                        val actionImgColor = attrSb.getColor(R.styleable.SettingButton_sb_action_img_color, 0)
                        (txtAction.compoundDrawables[2]!!).mutate().apply { setTint(actionImgColor) }
                    }
                }

                // Sets a color int directly and leaves textActionColor at its default, so later
                // resource assignments compare against that default.
                if (attrSb.hasValue(R.styleable.SettingButton_sb_action_txt_color)) {
                    @ColorInt val actionTextColor = attrSb.getColor(R.styleable.SettingButton_sb_action_txt_color, 0)
                    txtAction.setTextColor(actionTextColor)
                }

                if (attrSb.hasValue(R.styleable.SettingButton_sb_text_start_offset)) {
                    // Rounds to the nearest pixel, so 12.6 px becomes 13, while the image paddings
                    // below truncate 12.6 px to 12.
                    textStartOffset = attrSb.getDimension(R.styleable.SettingButton_sb_text_start_offset, 0f).roundToInt()
                }

                if (attrSb.hasValue(R.styleable.SettingButton_sb_text_primary)) {
                    textPrimary = attrSb.getString(R.styleable.SettingButton_sb_text_primary)
                }

                // Skips font loading in the layout editor preview.
                if (!isInEditMode) {
                    if (attrSb.hasValue(R.styleable.SettingButton_sb_text_primary_font_family)) {
                        val fontId = attrSb.getResourceId(R.styleable.SettingButton_sb_text_primary_font_family, -1)

                        ResourcesCompat.getFont(context, fontId)?.let { txtPrimary.typeface = it }
                    }
                }

                if (attrSb.hasValue(R.styleable.SettingButton_sb_text_secondary)) {
                    textSecondary = attrSb.getString(R.styleable.SettingButton_sb_text_secondary)
                }

                if (attrSb.hasValue(R.styleable.SettingButton_sb_text_action)) {
                    textAction = attrSb.getString(R.styleable.SettingButton_sb_text_action)
                }

                if (attrSb.hasValue(R.styleable.SettingButton_sb_is_in_action_mode)) {
                    // The fallback is never used because hasValue was checked first. The setter
                    // runs only if the value differs from false.
                    isInActionMode = attrSb.getBoolean(R.styleable.SettingButton_sb_is_in_action_mode, isInActionMode)
                }

                if (attrSb.hasValue(R.styleable.SettingButton_sb_is_divider_visible)) {
                    isDividerVisible = attrSb.getBoolean(R.styleable.SettingButton_sb_is_divider_visible, isDividerVisible)
                }

                // Padding is resolved in layers: uniform sb_img_padding, then the vertical and
                // horizontal overrides, then per-side values, and finally the container's existing
                // padding for any side left unset. Example: padding 8, vertical 4 and start 2 give
                // start 2, end 8, top 4 and bottom 4.
                var paddingStart = if (attrSb.hasValue(R.styleable.SettingButton_sb_img_padding)) {
                    attrSb.getDimension(R.styleable.SettingButton_sb_img_padding, 0f).toInt()
                } else {
                    ivContainer.paddingStart
                }
                var paddingEnd = if (attrSb.hasValue(R.styleable.SettingButton_sb_img_padding)) {
                    attrSb.getDimension(R.styleable.SettingButton_sb_img_padding, 0f).toInt()
                } else {
                    ivContainer.paddingEnd
                }
                var paddingTop = if (attrSb.hasValue(R.styleable.SettingButton_sb_img_padding)) {
                    attrSb.getDimension(R.styleable.SettingButton_sb_img_padding, 0f).toInt()
                } else {
                    ivContainer.paddingTop
                }
                var paddingBottom = if (attrSb.hasValue(R.styleable.SettingButton_sb_img_padding)) {
                    attrSb.getDimension(R.styleable.SettingButton_sb_img_padding, 0f).toInt()
                } else {
                    ivContainer.paddingBottom
                }

                if (attrSb.hasValue(R.styleable.SettingButton_sb_img_padding_vertical)) {
                    paddingTop = attrSb.getDimension(R.styleable.SettingButton_sb_img_padding_vertical, 0f).toInt()
                    paddingBottom = paddingTop
                }
                if (attrSb.hasValue(R.styleable.SettingButton_sb_img_padding_horizontal)) {
                    paddingStart = attrSb.getDimension(R.styleable.SettingButton_sb_img_padding_horizontal, 0f).toInt()
                    paddingEnd = paddingStart
                }

                val paddingStartRes = if (attrSb.hasValue(R.styleable.SettingButton_sb_img_padding_start)) {
                    attrSb.getDimension(R.styleable.SettingButton_sb_img_padding_start, 0f).toInt()
                } else {
                    paddingStart
                }
                val paddingEndRes = if (attrSb.hasValue(R.styleable.SettingButton_sb_img_padding_end)) {
                    attrSb.getDimension(R.styleable.SettingButton_sb_img_padding_end, 0f).toInt()
                } else {
                    paddingEnd
                }
                val paddingTopRes = if (attrSb.hasValue(R.styleable.SettingButton_sb_img_padding_top)) {
                    attrSb.getDimension(R.styleable.SettingButton_sb_img_padding_top, 0f).toInt()
                } else {
                    paddingTop
                }
                val paddingBottomRes = if (attrSb.hasValue(R.styleable.SettingButton_sb_img_padding_bottom)) {
                    attrSb.getDimension(R.styleable.SettingButton_sb_img_padding_bottom, 0f).toInt()
                } else {
                    paddingBottom
                }

                // Relative padding, so start and end follow the layout direction.
                ivContainer.setPaddingRelative(
                    paddingStartRes,
                    paddingTopRes,
                    paddingEndRes,
                    paddingBottomRes
                )
            } finally {
                // Recycled in finally so the typed array is released even if reading an attribute
                // throws.
                attrSb.recycle()
            }
        }

        // Always applies the visibility pair without animation. This is needed because the setter
        // skips when sb_is_in_action_mode is absent or equals false.
        invalidateActionMode(animate = false)
        // Forces vertical orientation after inflation, overriding any orientation that
        // LinearLayout read from XML.
        orientation = VERTICAL
    }

    private fun invalidateActionMode(animate: Boolean = true) {
        // Ends any running transition first, so quick toggles do not start a new transition on top
        // of an unfinished one.
        TransitionManager.endTransitions(vgActionContainer)

        if (animate) {
            TransitionManager.beginDelayedTransition(vgActionContainer)
        }

        // The two children are always opposite: action text in action mode, idle image otherwise.
        txtAction.isVisible = isInActionMode
        ivIdle.isVisible = !isInActionMode
    }

    /**
     * Sets the text, then matches the view's visibility to whether that text is empty.
     */
    private fun TextView.setTextOrGone(text: CharSequence? = null) {
        this.text = text
        // Reads back this.text rather than the argument, so a null argument is checked in the form
        // the view actually stores.
        val isTextEmpty = this.text.isNullOrEmpty()

        // Visibility already matches the text state
        if (this.isGone == isTextEmpty) {
            return
        }

        this.isVisible = !isTextEmpty
    }
}
