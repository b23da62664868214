/*
 * Shows a vertical list of validation rules, each a predicate paired with a message, and marks for
 * each one whether the current input satisfies it. Rules come from setNewValidatorRules or the
 * PASSWORD preset. setupValidatorRules inflates one item per rule into validatorViewBindings, so
 * rules and bindings share indices. Setting input re-evaluates every rule: a changed item flips
 * its switcher between the inactive and active image and animates its text color. Images and
 * colors come from XML attributes or setters and survive instance-state saving; rules and input
 * are not saved.
 */
package io.devlight.core.platform.widget.custom

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.get
import io.devlight.core.platform.Constant
import io.devlight.core.platform.R
import io.devlight.core.platform.databinding.WidgetValidatorItemBinding
import io.devlight.core.platform.extension.showDisplayChildIfNeeded

class ValidatorView : LinearLayout {
	companion object {
		/**
		 * Child positions inside each item's switcher: 0 holds the image for a failing rule, 1 the
		 * image for a passing one.
		 */
		private const val INACTIVE_INDEX = 0
		private const val ACTIVE_INDEX = 1

		/**
		 * onSaveInstanceState wraps the parent's state in a Bundle under this key.
		 */
		private const val EXTRA_KEY_SUPER_STATE = "EXTRA_KEY_SUPER_STATE"

		private const val EXTRA_KEY_IMAGE_INACTIVE_RES_ID = "EXTRA_KEY_IMAGE_INACTIVE_RES_ID"
		private const val EXTRA_KEY_IMAGE_ACTIVE_RES_ID = "EXTRA_KEY_IMAGE_ACTIVE_RES_ID"

		private const val EXTRA_KEY_TEXT_COLOR_INACTIVE = "EXTRA_KEY_TEXT_COLOR_INACTIVE"
		private const val EXTRA_KEY_TEXT_COLOR_ACTIVE = "EXTRA_KEY_TEXT_COLOR_ACTIVE"

		object Presets {
			/**
			 * Returns three rules: length of at least 6, at least one Latin letter and no other
			 * letters, and at least one digit. For example, "abc12" fails only the length rule,
			 * and "abcdé1" fails the Latin rule. Null input fails all three.
			 */
			fun getPasswordValidatorRulesInstance(context: Context): List<kotlin.Pair<(CharSequence?) -> Boolean, CharSequence>> {
				return listOf(
					({ it: CharSequence? -> it?.length ?: 0 >= 6 }) to context.getString(R.string.format_validator_error_password_ui_length, "6"),
					({ it: CharSequence? -> it != null && it.contains(latinRegex) && !it.contains(nonLatinRegex) }) to context.getString(R.string.validator_error_password_ui_latin_letter),
					({ it: CharSequence? -> it != null && it.contains(digitRegex) }) to context.getString(R.string.validator_error_password_ui_digits)
				)
			}

			private val latinRegex = "[a-zA-Z]+".toRegex()
			/**
			 * Character-class intersection: any letter outside a-z and A-Z, such as Cyrillic
			 * letters or "é".
			 */
			private val nonLatinRegex = "[\\p{L}&&[^a-zA-Z]]+".toRegex()
			private val digitRegex = "\\d+".toRegex()
		}
	}

	enum class ValidatorPreset {
		PASSWORD;
	}


	//*****************************************************************************
	//region ********** ••••••• Preferences ••••••• **********
	//*****************************************************************************

	private val rules = mutableListOf<kotlin.Pair<(CharSequence?) -> Boolean, CharSequence>>()
	/**
	 * Holds one binding per rule, in the same order as rules; invalidateValidatorRules pairs them
	 * by index.
	 */
	private val validatorViewBindings = mutableListOf<WidgetValidatorItemBinding>()

	/**
	 * ID_NULL on both images makes invalidateValidatorRules hide every item's switcher.
	 */
	@DrawableRes
	private var inactiveImageResId: Int = ResourcesCompat.ID_NULL

	@DrawableRes
	private var activeImageResId: Int = ResourcesCompat.ID_NULL

	/**
	 * Stays 0, which is fully transparent, until set from XML or a setter.
	 */
	@ColorInt
	private var inactiveTextColor: Int = 0

	@ColorInt
	private var activeTextColor: Int = 0

	var validatorPreset: ValidatorPreset? = null
		set(value) {
			field = value

			// Only PASSWORD installs rules; assigning null keeps whatever rules are already
			// present.
			if(value == ValidatorPreset.PASSWORD) {
				setNewValidatorRules(*Presets.getPasswordValidatorRulesInstance(context).toTypedArray())
			}
		}

	//public -------------------------------------------------------------------

	var input: CharSequence? = null
		set(value) {
			field = value

			// Re-evaluates every rule with animation, so items whose result changed animate.
			invalidateValidatorRules()
		}

	//endregion ******************************


	//*****************************************************************************
	//region ********** ••••••• Constructors ••••••• **********
	//*****************************************************************************

	constructor(context: Context) : super(context) {
		init(null)
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		init(attrs)
	}

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		init(attrs)
	}

	//endregion ******************************


	//*****************************************************************************
	//region ********** ••••••• Lifecycle ••••••• **********
	//*****************************************************************************

	private fun init(attrs: AttributeSet?) {
		orientation = VERTICAL

		// Attributes exist only when the view is inflated from XML; a view created in code keeps
		// the defaults.
		attrs?.apply {
			context.obtainStyledAttributes(this, R.styleable.ValidatorView).apply {
				if (hasValue(R.styleable.ValidatorView_vv_src_img_inactive))
					setInactiveImageResId(getResourceId(R.styleable.ValidatorView_vv_src_img_inactive, 0))

				if (hasValue(R.styleable.ValidatorView_vv_src_img_active))
					setActiveImageResId(getResourceId(R.styleable.ValidatorView_vv_src_img_active, 0))

				if (hasValue(R.styleable.ValidatorView_vv_text_color_active))
					setActiveTextColor(getColor(R.styleable.ValidatorView_vv_text_color_active, 0))

				if (hasValue(R.styleable.ValidatorView_vv_text_color_inactive))
					setInactiveTextColor(getColor(R.styleable.ValidatorView_vv_text_color_inactive, 0))

				// Read after images and colors so that the preset's items are built with them
				// already set.
				if (hasValue(R.styleable.ValidatorView_vv_preset)) {
					// The attribute's int is used as an index into ValidatorPreset.values(), so 0
					// maps to PASSWORD; the -1 default gives null.
					validatorPreset = getInt(R.styleable.ValidatorView_vv_preset, -1).let {
						if (it > -1) ValidatorPreset.values()[it]
						else null
					}
				}

				recycle()
			}
		}
	}

	/**
	 * Rebuilds all item views from rules, removing every existing child first.
	 */
	private fun setupValidatorRules() {
		removeAllViews()
		validatorViewBindings.clear()

		LayoutInflater.from(context).apply {
			rules.forEach {
				val rule = it.second

				WidgetValidatorItemBinding.inflate(this).apply {
					validatorViewBindings.add(this)

					txtVvItem.text = rule

					// Assumes both switcher children are ImageViews; the cast throws otherwise.
					vsVvItem[INACTIVE_INDEX].let { view ->
						(view as ImageView).setImageResource(inactiveImageResId)
					}

					vsVvItem[ACTIVE_INDEX].let { view ->
						(view as ImageView).setImageResource(activeImageResId)
					}

					addView(this.root)
				}
			}
		}
	}

	private fun invalidateValidatorRules(
		animate: Boolean = true
	) {
		// With neither image set, the switchers are hidden and only the text and its color remain.
		val hide = activeImageResId == ResourcesCompat.ID_NULL && inactiveImageResId == ResourcesCompat.ID_NULL

		validatorViewBindings.forEachIndexed { index, binding ->
			val valid = returnInput(index)
			// Compares against what the switcher currently displays, not against a stored previous
			// result.
			val currentValidDisplay = binding.vsVvItem.displayedChild == ACTIVE_INDEX
			val textColorTarget = if (valid) activeTextColor else inactiveTextColor

			// The running color animator is kept in the text view's tag; it is set on start and
			// cleared on end or cancel.
			val lastColorAnimator = binding.txtVvItem.tag as? ObjectAnimator

			binding.vsVvItem.visibility = if (hide) GONE else VISIBLE

			if (animate && valid != currentValidDisplay) {
				binding.vsVvItem.showDisplayChildIfNeeded(if (valid) ACTIVE_INDEX else INACTIVE_INDEX)

				// Starting from the current color lets an interrupted animation continue from its
				// midway color rather than jumping.
				val currentColor = binding.txtVvItem.currentTextColor

				// Cancelling fires the old animator's cancel callback, which clears the tag before
				// the new animator sets it.
				lastColorAnimator?.cancel()

				val colorAnimator = ObjectAnimator.ofArgb(
					binding.txtVvItem,
					"textColor",
					currentColor,
					textColorTarget
				).setDuration(Constant.Anim.Duration.SECONDARY)
				colorAnimator.addListener(object : Animator.AnimatorListener {
					override fun onAnimationRepeat(animator: Animator) {}

					override fun onAnimationEnd(animator: Animator) {
						animator.removeAllListeners()
						binding.txtVvItem.tag = null
					}

					override fun onAnimationCancel(animator: Animator) {
						animator.removeAllListeners()
						binding.txtVvItem.tag = null
					}

					override fun onAnimationStart(animator: Animator) {
						binding.txtVvItem.tag = colorAnimator
					}
				})
				colorAnimator.start()
			} else {
				// The non-animated path snaps only when validity changed or a color animation is
				// still running. Otherwise it leaves the item untouched, so a color-only change
				// does not restyle an item whose validity did not change.
				if (lastColorAnimator != null || valid != currentValidDisplay) {
					binding.vsVvItem.apply {
						// With animateFirstView off, reset() makes the next displayedChild change
						// show the target image without in or out animation.
						animateFirstView = false
						reset()
						displayedChild = (if (valid) ACTIVE_INDEX else INACTIVE_INDEX)
					}


					lastColorAnimator?.cancel()
					binding.txtVvItem.setTextColor(textColorTarget)
				}
			}
		}
	}

	/**
	 * Evaluates the rule at the same index as its binding against the current input.
	 */
	private fun returnInput(index: Int): Boolean = rules[index].first(input)

	//endregion ******************************


	//*****************************************************************************
	//region ********** ••••••• Override ••••••• **********
	//*****************************************************************************

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()

		// Syncs the items to the current input without animation when the view appears.
		invalidateValidatorRules(false)
	}

	/**
	 * Only Bundles produced by onSaveInstanceState are unpacked; any other state goes straight to
	 * the parent.
	 */
	override fun onRestoreInstanceState(state: Parcelable?) {
		if (state is Bundle) {
			super.onRestoreInstanceState(state.getParcelable(EXTRA_KEY_SUPER_STATE))
			setInactiveImageResId(state.getInt(EXTRA_KEY_IMAGE_INACTIVE_RES_ID))
			// The setters also update the existing items, and the color setters re-run
			// invalidateValidatorRules.
			setActiveImageResId(state.getInt(EXTRA_KEY_IMAGE_ACTIVE_RES_ID))
			setInactiveTextColor(state.getInt(EXTRA_KEY_TEXT_COLOR_INACTIVE))
			setActiveTextColor(state.getInt(EXTRA_KEY_TEXT_COLOR_ACTIVE))
		} else
			super.onRestoreInstanceState(state)
	}

	override fun onSaveInstanceState(): Parcelable {
		return Bundle().apply {
			putParcelable(EXTRA_KEY_SUPER_STATE, super.onSaveInstanceState())
			putInt(EXTRA_KEY_IMAGE_INACTIVE_RES_ID, inactiveImageResId)
			putInt(EXTRA_KEY_IMAGE_ACTIVE_RES_ID, activeImageResId)
			putInt(EXTRA_KEY_TEXT_COLOR_INACTIVE, inactiveTextColor)
			putInt(EXTRA_KEY_TEXT_COLOR_ACTIVE, activeTextColor)
		}
	}

	//endregion ******************************


	//*****************************************************************************
	//region ********** ••••••• Public ••••••• **********
	//*****************************************************************************

	//getter / setter ----------------------------------------------------------

	@DrawableRes
	fun getInactiveImageResId(): Int = inactiveImageResId

	@DrawableRes
	fun getActiveImageResId(): Int = activeImageResId

	@ColorInt
	fun getInactiveTextColor(): Int = inactiveTextColor

	@ColorInt
	fun getActiveTextColor(): Int = activeTextColor


	/**
	 * Updates already inflated items immediately; items inflated later read the field in
	 * setupValidatorRules.
	 */
	fun setInactiveImageResId(@DrawableRes value: Int) {
		inactiveImageResId = value

		validatorViewBindings.forEach {
			it.vsVvItem[INACTIVE_INDEX].let { view ->
				(view as ImageView).setImageResource(value)
			}
		}
	}

	fun setActiveImageResId(@DrawableRes value: Int) {
		activeImageResId = value

		validatorViewBindings.forEach {
			it.vsVvItem[ACTIVE_INDEX].let { view ->
				(view as ImageView).setImageResource(value)
			}
		}
	}

	/**
	 * Re-evaluates without animation, though items whose validity is unchanged keep their current
	 * color.
	 */
	fun setInactiveTextColor(@ColorInt value: Int) {
		inactiveTextColor = value

		invalidateValidatorRules(false)
	}

	fun setActiveTextColor(@ColorInt value: Int) {
		activeTextColor = value

		invalidateValidatorRules(false)
	}

	/**
	 * Replaces every rule, rebuilds the item views and syncs them without animation; calling it
	 * with no pairs empties the view.
	 */
	fun setNewValidatorRules(vararg value: kotlin.Pair<(CharSequence?) -> Boolean, CharSequence>) {
		rules.clear()
		rules.addAll(value)

		setupValidatorRules()

		invalidateValidatorRules(false)
	}

	//endregion ******************************
}
