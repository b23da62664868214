/*
 * A ViewSwitcher that inflates its own layout and flips between a title page (child 0, with image,
 * title, description and an optional button) and a loading page (child 1, with a spinning wheel).
 * Each constructor inflates first and then calls init, because every view field is a lazy lookup
 * through a binding of this view that needs the inflated children to exist. init applies XML
 * attributes and routes the clicks of three children to onClick, which turns the view id into one
 * of three listener callbacks. setLoading keeps the displayed child and the wheel's spinning state
 * changing together.
 */
package io.devlight.core.platform.widget.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.platform.R
import io.devlight.core.platform.databinding.WidgetEmptyBinding
import io.devlight.core.platform.extension.setTextOrGone

@SuppressLint("ViewConstructor")
class EmptyView : ViewSwitcher, View.OnClickListener {

    /**
     * Các vị trí của ViewSwitcher:
     * - [TITLE_POSITION]
     * - [LOADING_POSITION]
     * */
    companion object {
        const val TITLE_POSITION = 0
        const val LOADING_POSITION = 1
    }

    private var onEmptyViewClickListener: OnEmptyViewClickListener? = null

    /**
     * Bound on first access, not at construction, so no field below may be touched before inflate
     * has run.
     */
    private val viewBinding: WidgetEmptyBinding by lazy { WidgetEmptyBinding.bind(this) }

    private val txtTitle: TextView by lazy { viewBinding.txtEmptyTitle }
    private val txtDescription: io.devlight.core.platform.widget.custom.property.TextView by lazy { viewBinding.txtEmptyDescription }
    private val pwSpinner: ProgressWheel by lazy { viewBinding.pwEmptySpinner }
    private val btnIdle: LinearLayout by lazy { viewBinding.btnEmptyIdle }
    private val btnLoading: FrameLayout by lazy { viewBinding.btnEmptyLoading }
    private val btnEmpty: LoadingButton by lazy { viewBinding.btnEmpty }
    private val vgCartEmpty: RoundedFrameLayout by lazy { viewBinding.vgCartEmpty }

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.widget_empty, this)
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.widget_empty, this)
        init(attrs)
    }

    /**
     * Only onEmptyViewClick must be implemented; the loading and button callbacks default to doing
     * nothing.
     */
    interface OnEmptyViewClickListener {
        fun onEmptyViewClick(v: EmptyView)
        fun onEmptyViewLoadingClick(v: EmptyView) {}
        fun onEmptyViewBtnClick(v: EmptyView) {}
    }

    fun getOnEmptyViewClickListener(): OnEmptyViewClickListener? = onEmptyViewClickListener

    fun setOnEmptyViewClickListener(onEmptyViewClickListener: OnEmptyViewClickListener?) {
        this.onEmptyViewClickListener = onEmptyViewClickListener
    }

    /**
     * Both must hold: the loading page is shown and the wheel is spinning.
     */
    fun isLoading(): Boolean = displayedChild == LOADING_POSITION && pwSpinner.isSpinning()

    private fun init(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.EmptyView).apply {
            try {
                txtDescription.setText(getString(R.styleable.EmptyView_android_text))
                if (hasValue(R.styleable.EmptyView_android_src)) {
                    // The default 0 is reached only if the attribute holds no resource; setImage
                    // then hides the image when no drawable results.
                    setImage(getResourceId(R.styleable.EmptyView_android_src, 0))
                }

                if (hasValue(R.styleable.EmptyView_empty_view_btn_text)) {
                    // A null string becomes empty text, but the button's visibility is left as the
                    // layout defines it, unlike setBtnText.
                    btnEmpty.setText(getString(R.styleable.EmptyView_empty_view_btn_text) ?: "")
                }
            } finally {
                recycle()
            }
        }

        btnIdle.setOnClickListener(this)
        btnLoading.setOnClickListener(this)
        btnEmpty.setOnClickListener(this)

        // Lets this view's drawable state, such as pressed, follow the state of its children.
        addStatesFromChildren()
        clipChildren = false
        clipToPadding = false
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // The first child appears without playing the in-animation.
        setAnimateFirstView(false)
    }

    /**
     * Replaces any listener set before; onEmptyClick comes last so callers can pass it as a
     * trailing lambda.
     */
    fun setOnEmptyViewClickListener(
        onLoadingClick: (View) -> Unit = {},
        onBtnClick: (View) -> Unit = {},
        onEmptyClick: (View) -> Unit,
    ) {
        onEmptyViewClickListener = object : OnEmptyViewClickListener {
            override fun onEmptyViewClick(v: EmptyView) {
                onEmptyClick(v)
            }

            override fun onEmptyViewLoadingClick(v: EmptyView) {
                onLoadingClick(v)
            }

            override fun onEmptyViewBtnClick(v: EmptyView) {
                onBtnClick(v)
            }
        }
    }

    fun setImage(@DrawableRes resId: Int) {
        viewBinding.imgEmpty.setImageResource(resId)
        // Visibility follows the result, so a resource that gives no drawable hides the image
        // view.
        viewBinding.imgEmpty.isVisible = viewBinding.imgEmpty.drawable != null
    }

    fun setImage(drawable: Drawable) {
        viewBinding.imgEmpty.setImageDrawable(drawable)
        viewBinding.imgEmpty.isVisible = viewBinding.imgEmpty.drawable != null
    }

    fun setText(@StringRes resId: Int) {
        txtDescription.setTextOrGone(resources.getString(resId))
    }

    fun setText(text: CharSequence) {
        txtDescription.setTextOrGone(text)
    }

    fun setTitleText(@StringRes resId: Int) {
        txtTitle.setTextOrGone(resources.getString(resId))
    }

    fun setTitleText(text: CharSequence) {
        txtTitle.setTextOrGone(text)
    }

    fun setBtnText(@StringRes resId: Int) {
        btnEmpty.setText(resources.getString(resId))
        // Visibility is decided from the text the button ends up holding, read back after setting.
        btnEmpty.isVisible = btnEmpty.getText().getNonNull().isNotEmpty()
    }

    fun setBtnText(text: CharSequence) {
        // An empty text such as "" hides the button, yet the text is still stored.
        btnEmpty.isVisible = text.isNotEmpty()
        btnEmpty.setText(text)
    }

    fun setEmptyCart(isCart: Boolean) {
        vgCartEmpty.isVisible = isCart
    }

    /**
     * Only the two page containers follow the enabled state; btnEmpty keeps its own.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        btnIdle.isEnabled = enabled
        btnLoading.isEnabled = enabled
    }

    fun setLoading(showLoading: Boolean = true) {
        // Nothing to do when the requested state is already displayed
        if ((displayedChild != LOADING_POSITION) xor showLoading) return

        displayedChild = if (showLoading) {
            // The wheel starts before the loading page is shown and stops when leaving it, so
            // isLoading stays consistent.
            if (!pwSpinner.isSpinning()) pwSpinner.spin()
            LOADING_POSITION
        } else {
            if (pwSpinner.isSpinning()) pwSpinner.stopSpinning()
            TITLE_POSITION
        }
    }

    fun setButtonLoading(showLoading: Boolean = true) {
        // A hidden button ignores the request, so its loading state is not changed while hidden.
        if (btnEmpty.isVisible) {
            btnEmpty.setLoading(showLoading)
        }
    }

    override fun onClick(v: View?) {
        // A null view, an unknown id or no listener means the click is dropped.
        when (v?.id) {
            R.id.btn_empty_idle -> onEmptyViewClickListener?.onEmptyViewClick(this)
            R.id.btn_empty_loading -> onEmptyViewClickListener?.onEmptyViewLoadingClick(this)
            R.id.btn_empty -> onEmptyViewClickListener?.onEmptyViewBtnClick(this)
        }
    }
}
