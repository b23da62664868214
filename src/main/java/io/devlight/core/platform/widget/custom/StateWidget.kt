/*
 * A FrameLayout that inflates a layout whose root holds a view flipper with a content container,
 * an error panel and a full-screen loading view, and moves its own XML children into the content
 * container once attached. The flipper's displayed child index is the single source of state:
 * currentState reads and writes it through the State enum, and a real change fires onStateChanged
 * and then onStateChangedListener. Attributes are applied in init right after inflation. The index
 * is saved to and restored from a Bundle along with the superclass state.
 */
package io.devlight.core.platform.widget.custom

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.get
import io.devlight.core.platform.R
import io.devlight.core.platform.databinding.WidgetStateBinding
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.extension.setTextResOrGone

/**
 * Универсальный виджет с возможностью отображения состояний - контент(на усмотрение разработчика), ошибка, загрузка
 *
 * xml attributes:
 *      @sw_current_state - текущее состояние [State]
 *      @sw_error_view_title - заголовок для состояния [State.ERROR]
 *      @sw_error_view_description - описание для состояния [State.ERROR]
 *      @sw_error_btn_text - текст кнопки для состояния [State.ERROR]
 *      @sw_error_img_src - изображение для состояния [State.ERROR]
 *
 * Включен функционал сохранения и восстановления состояния [onSaveInstanceState] и [onRestoreInstanceState];
 *
 * Установка анимации во время работы виджета возможа только посредством [isAnimationEnabled]
 *
 * Функционал работы с данными встроеных элементов(например [TextView], [ImageView] и т.д.) вызывается внутри сеттеров.
 * Работа со встроенными View(за исключением [ImageView]) возможа только посредством текстовых сеттеров -
 * [setErrorViewTitle], [setErrorViewDescription] или [setErrorViewBtnText].
 *
 * Для управления состоянием виджета использовать [currentState]
 */
open class StateWidget : FrameLayout {

    companion object {
        @Deprecated("")
        private const val EXTRA_KEY_SUPER_STATE = "EXTRA_KEY_SUPER_STATE"

        @Deprecated("")
        private const val EXTRA_KEY_CHILD_NUMBER = "EXTRA_KEY_CHILD_NUMBER"
    }

    /**
     * Binds to child 0, which init inflates before any other child exists. It is lazy so the first
     * access happens after inflation.
     */
    private val viewBinding by lazy {
        WidgetStateBinding.bind(this[0])
    }

    private val stateErrorViewBinding by lazy {
        viewBinding.vgWidgetStateError
    }

    private val vgContentContainer by lazy {
        viewBinding.vgStateContent
    }

    private val vfState by lazy {
        viewBinding.vfState
    }

    var onStateChangedListener: ((State) -> Unit)? = null

    fun setAnimationEnabled(value: Boolean) {
        isAnimationEnabled = value
    }

    var isAnimationEnabled: Boolean = true
        @JvmName("assignAnimationEnabled") set(value) {
            if (value) {
                vfState.setInAnimation(context, R.anim.slide_in)
                vfState.setOutAnimation(context, R.anim.slide_out)
            } else {
                vfState.inAnimation = null
                vfState.outAnimation = null
            }
            field = value
        }

    fun setCurrentState(value: State) {
        currentState = value
    }

    /**
     * Reading this throws if the flipper shows an index other than 0–2, because State.get accepts
     * only those indices.
     */
    var currentState: State
        get() = State.get(vfState.displayedChild)
        @JvmName("assignCurrentState") set(value) {
            // Works only on an actual change. For example, assigning ERROR while index 1 is shown
            // fires no callbacks, and the hook runs before the listener.
            if (vfState.displayedChild != value.childNumber) {
                vfState.displayedChild = value.childNumber
                onStateChanged(value)
                onStateChangedListener?.invoke(value)
            }
        }

    @LayoutRes
    protected open fun getViewResId(): Int = R.layout.widget_state

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Passing this as root attaches the layout as child 0. onAttachedToWindow depends on that
        // position when it skips the root.
        inflate(context, getViewResId(), this)

        val attr = context.obtainStyledAttributes(attrs, R.styleable.StateWidget)

        // Any exception is swallowed, for example State.get throwing for an sw_current_state of 5.
        // The attributes after the failing step are then skipped, but recycle still runs.
        runCatching {
            currentState = State.get(
                childNumber = attr.getInt(R.styleable.StateWidget_sw_current_state, 0)
            )
            if (attr.hasValue(R.styleable.StateWidget_sw_error_view_title)) {
                setErrorViewTitle(
                    attr.getString(R.styleable.StateWidget_sw_error_view_title) ?: ""
                )
            }
            if (attr.hasValue(R.styleable.StateWidget_sw_error_view_description)) {
                setErrorViewDescription(
                    attr.getString(R.styleable.StateWidget_sw_error_view_description) ?: ""
                )
            }
            if (attr.hasValue(R.styleable.StateWidget_sw_error_btn_text)) {
                setErrorViewBtnText(
                    attr.getString(R.styleable.StateWidget_sw_error_btn_text) ?: ""
                )
            }
            if (attr.hasValue(R.styleable.StateWidget_sw_error_img_src)) {
                setErrorViewDrawableResId(
                    attr.getResourceId(R.styleable.StateWidget_sw_error_img_src, -1)
                )
            }

        }
        attr.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Переносим все View, кроме корневого, в контейнер контента
        children.drop(1).toList().forEach { child ->
            removeView(child)
            vgContentContainer.addView(child)
        }
    }

    /**
     * Changes the error button only while ERROR is shown. In every other state the call does
     * nothing.
     */
    open fun setLoading(isLoading: Boolean = true) {
        when (currentState) {
            State.ERROR -> stateErrorViewBinding.btnStateError.setLoading(isLoading)
            else -> return
        }
    }

    fun setErrorViewTitle(@StringRes resId: Int) {
        stateErrorViewBinding.txtStateErrorTitle.setTextResOrGone(resId)
    }

    fun setErrorViewTitle(text: String) {
        stateErrorViewBinding.txtStateErrorTitle.setTextOrGone(text)
    }

    fun setErrorViewDescription(@StringRes resId: Int) {
        stateErrorViewBinding.txtStateErrorDescription.setTextResOrGone(resId)
    }

    fun setErrorViewDescription(text: String) {
        stateErrorViewBinding.txtStateErrorDescription.setTextOrGone(text)
    }

    fun setErrorViewBtnText(@StringRes resId: Int) {
        // Resolves the string first, so an empty string resource hides the button through the text
        // overload.
        setErrorViewBtnText(context.getString(resId))
    }

    fun setErrorViewBtnText(text: String) {
        stateErrorViewBinding.btnStateError.apply {
            visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
            setText(text)
        }
    }

    fun setErrorViewDrawableResId(@DrawableRes drawableResId: Int) {
        stateErrorViewBinding.imgStateError.apply {
            // A null drawable, for instance from an id that cannot be resolved, leaves the old
            // image in place but hides the view.
            val drawable = AppCompatResources.getDrawable(this@StateWidget.context, drawableResId)
            drawable?.let { stateErrorViewBinding.imgStateError.setImageDrawable(drawable) }
            visibility = drawable?.let { View.VISIBLE } ?: View.GONE
        }
    }

    /**
     * The LoadingButton replaces any previously set listener and is itself passed as the clicked
     * view.
     */
    fun setOnErrorBtnClickListener(onClick: (v: View) -> Unit) {
        stateErrorViewBinding.btnStateError.setOnLoadingButtonClickListener(object : LoadingButton.OnLoadingButtonClickListener {
            override fun onLoadingButtonClick(v: LoadingButton) {
                onClick.invoke(v)
            }
        })
    }

    fun setOnErrorBtnClickListener(onClick: OnClickListener) {
        stateErrorViewBinding.btnStateError.setOnLoadingButtonClickListener(object : LoadingButton.OnLoadingButtonClickListener {
            override fun onLoadingButtonClick(v: LoadingButton) {
                onClick.onClick(v)
            }
        })
    }

    /**
     * A non-Bundle state goes straight to the superclass. A Bundle is unwrapped, and a missing
     * index key reads as 0, which restores CONTENT. Restoring through currentState fires the
     * callbacks if the state differs.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as? Bundle)?.let {
            super.onRestoreInstanceState(it.getParcelable(EXTRA_KEY_SUPER_STATE))
            val childNumber = it.getInt(EXTRA_KEY_CHILD_NUMBER)
            currentState = State.get(childNumber)
        } ?: super.onRestoreInstanceState(state)
    }

    /**
     * Always returns a Bundle, which onRestoreInstanceState expects in order to unwrap the
     * superclass state.
     */
    override fun onSaveInstanceState(): Parcelable {
        return bundleOf(
            EXTRA_KEY_SUPER_STATE to super.onSaveInstanceState(),
            EXTRA_KEY_CHILD_NUMBER to currentState.childNumber
        )
    }

    /**
     * Runs only on a real state change and before onStateChangedListener.
     */
    @CallSuper
    protected open fun onStateChanged(newState: State) = Unit

    /**
     * Возможные состояния можно получить отдельно для работы из кода при помощи [childNumber]
     */
    enum class State(val childNumber: Int) {
        CONTENT(0), ERROR(1), FULL_SCREEN_LOADING(2);

        companion object {
            /**
             * Maps a flipper index to its state. For example, get(1) returns ERROR, and get(3)
             * throws IllegalStateException.
             */
            fun get(@IntRange(from = 0) childNumber: Int): State {
                return when (childNumber) {
                    CONTENT.childNumber -> CONTENT
                    ERROR.childNumber -> ERROR
                    FULL_SCREEN_LOADING.childNumber -> FULL_SCREEN_LOADING
                    else -> throw IllegalStateException("The is no state with current childNumber=[$childNumber]")
                }
            }
        }
    }
}
