/*
 * Builds a UI kit demo screen: buttons, counter views, add-to-cart loading buttons and touch
 * handling on the dlv view. The binding comes from ActivityUiKitBindingLazy and the view model
 * from a Kodein-provided factory, and both are created on first read. configureView registers the
 * buttons, gives the counters text adapters, makes the activity the listener of each add-to-cart
 * loading button, and routes touches on dlv through a gesture detector plus a manual move handler.
 * A loading-button click increments the counter beside it, and a plain click shows a toast with
 * the view id.
 */
package io.devlight.main

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.toast
import io.devlight.core.platform.resource.request.LaunchRequest
import io.devlight.core.platform.widget.custom.AddToCartCounterView
import io.devlight.core.platform.widget.custom.CounterView
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.main.databinding.ActivityUiKitBinding
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

class UiKitActivity :
    BaseActivity<LaunchRequest, ActivityUiKitBinding, MainViewModel>(),
    View.OnClickListener, LoadingButton.OnLoadingButtonClickListener {

    override val viewBinding: ActivityUiKitBinding by ActivityUiKitBindingLazy(activity = this)

    // The factory comes from Kodein, the view model from the activity's ViewModelStore.
    @Suppress("UNCHECKED_CAST")
    override val viewModel: MainViewModel by lazy {
        // The cast requires this activity to implement DIAware; the lookup asks for a
        // ViewModelProvider.Factory with no tag, typed by the supertype that
        // ViewModelFactoryTypeReference declares.
        val factory = (this as DIAware).direct.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(ViewModelFactoryTypeReference().superType) as JVMTypeToken<ViewModelProvider.Factory>,
                ViewModelProvider.Factory::class.java
            ),
            null
        )
        // The provider keeps the view model in the activity's ViewModelStore, so it outlives
        // configuration changes.
        ViewModelProvider(this, factory).get(MainViewModel::class.java)
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        setClickListenerTo(
            viewBinding.btnUiKit,
            viewBinding.btnUiKitStroke,
            viewBinding.btnUiKitRounded,
            viewBinding.btnUiKitText,
            viewBinding.btnUiKitTextNext,
            viewBinding.btnUiKitTextExtended,
            viewBinding.btnUiKitTextExtendedNext,
            viewBinding.btnUiKitPrimary,
            viewBinding.btnUiKitPrimaryStroke,
            viewBinding.btnUiKitPrimaryRounded,
            viewBinding.btnUiKitTextPrimary,
            viewBinding.btnUiKitTextPrimaryTextWrap,
            viewBinding.btnUiKitTextPrimaryNext,
            viewBinding.btnUiKitTextPrimaryExtended,
            viewBinding.btnUiKitTextPrimaryExtendedNext,
            viewBinding.btnUiKitIcBack,
            viewBinding.btnUiKitIcBigBack,
            viewBinding.btnUiKitIcBackPrimary,
            viewBinding.btnUiKitIcBigBackPrimary,
            viewBinding.btnUiKitIcNext,
            viewBinding.btnUiKitIcBigNext,
            viewBinding.btnUiKitIcNextPrimary,
            viewBinding.btnUiKitIcBigNextPrimary,
        )

        // Digits 0 to 9 become words; any other value gets the count plus a suffix, so 12 shows as
        // "12 шт".
        val cvTextAdapter =
            CounterView.CounterViewTextAdapter { _, value ->
                when (value) {
                    0 -> "нуль"
                    1 -> "один"
                    2 -> "два"
                    3 -> "три"
                    4 -> "чотири"
                    5 -> "п'ять"
                    6 -> "шість"
                    7 -> "сім"
                    8 -> "вісім"
                    9 -> "девять"
                    else -> "$value шт"
                }
            }
        viewBinding.cvSmallWrapContent.setTextAdapter(cvTextAdapter)
        viewBinding.atccvItemTest.setCounterTextAdapter(cvTextAdapter)
        viewBinding.cvSmall.setTextAdapter(cvTextAdapter)
        viewBinding.cvBigWrapContent.setTextAdapter(cvTextAdapter)
        // cvBig uses the suffix format for every value, digits included.
        viewBinding.cvBig.setTextAdapter { _, value -> "$value шт" }

        viewBinding.atccvWrapContent.loadingButton.setOnLoadingButtonClickListener(listener = this)
        viewBinding.atccv.loadingButton.setOnLoadingButtonClickListener(listener = this)
        viewBinding.atccvBigWrapContent.loadingButton.setOnLoadingButtonClickListener(listener = this)
        viewBinding.atccvBig.loadingButton.setOnLoadingButtonClickListener(listener = this)
        viewBinding.atccvItemTest.loadingButton.setOnLoadingButtonClickListener(listener = this)

        val gestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {

            // Returning true keeps the detector receiving the rest of the gesture, and blocking
            // interception stops nsv from taking the touch as a scroll.
            override fun onDown(e: MotionEvent): Boolean {
                viewBinding.nsv.requestDisallowInterceptTouchEvent(true)
                return true
            }

            // Each double tap turns dlv by another 10 degrees.
            override fun onDoubleTap(e: MotionEvent): Boolean {
                viewBinding.dlv.rotationDegree += 10f
                return true
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                // The pivot is a fraction of the view size, so a zero width or height would give
                // infinite or NaN values; for example, a start at x 150 on a 300-wide view gives
                // 0.5.
                if (e1 == null || viewBinding.dlv.width == 0 || viewBinding.dlv.height == 0) return true
                viewBinding.dlv.setLineRotationPivot(
                    x = e1.x / viewBinding.dlv.width,
                    y = e1.y / viewBinding.dlv.height
                )
                return true
            }
        })
        // Every event goes to the gesture detector first; its result is returned unless a move
        // sets consume to true.
        viewBinding.dlv.setOnTouchListener { _, event ->
            var consume = gestureDetector.onTouchEvent(event)

            when (event.actionMasked) {
                // Each move sets the pivot to the current point, so the pivot follows the finger,
                // while onScroll uses the gesture's first point.
                MotionEvent.ACTION_MOVE -> {
                    if (viewBinding.dlv.width == 0 || viewBinding.dlv.height == 0) return@setOnTouchListener consume

                    viewBinding.dlv.setLineRotationPivot(
                        x = event.x / viewBinding.dlv.width,
                        y = event.y / viewBinding.dlv.height
                    )
                    consume = true
                }
                MotionEvent.ACTION_UP -> {
                    // Lifting the finger lets nsv intercept touches again, undoing the block set
                    // in onDown.
                    viewBinding.nsv.requestDisallowInterceptTouchEvent(false)
                }
            }
            return@setOnTouchListener consume
        }
    }

    /**
     * The button's direct parent must be an AddToCartCounterView, or the cast throws
     * ClassCastException.
     */
    override fun onLoadingButtonClick(v: LoadingButton) {
        (v.parent as AddToCartCounterView).counterView.incrementValue()
    }

    /**
     * With a null view the toast reads "CLICK (null)".
     */
    override fun onClick(v: View?) {
        "CLICK (${v?.id})".toast
    }
}
