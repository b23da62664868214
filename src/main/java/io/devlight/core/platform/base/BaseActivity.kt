/*
 * Provides a generic base screen that builds its view binding, connects a view model, and
 * reapplies language and theme changes by recreating itself. onCreate applies language and theme,
 * sets the binding's root as content and hands intent extras and saved state to the activity and
 * its view model. onPostCreate then runs the subclass hooks configureView and configureObserver.
 * Touches pass through a gesture detector that hides the keyboard on taps outside the focused
 * input. Back presses, permission results, activity results and bottom-sheet callbacks are passed
 * on to the fragments that hold them.
 */
package io.devlight.core.platform.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar

import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.language.Language
import io.devlight.core.common.theme.Theme
import io.devlight.core.platform.R
import io.devlight.core.platform.base.fragment.BaseFragment
import io.devlight.core.platform.delegate.backpress.OnFragmentBackPressInterface
import io.devlight.core.platform.delegate.errorhandler.ErrorHandler
import io.devlight.core.platform.delegate.errorhandler.ErrorHandlerProvider
import io.devlight.core.platform.delegate.keyboardautohide.KeyboardAutoHideFragmentInterface
import io.devlight.core.platform.delegate.permission.PermissionComponent
import io.devlight.core.platform.delegate.permission.PermissionManager
import io.devlight.core.platform.delegate.permission.PermissionManagerDelegate
import io.devlight.core.platform.delegate.savestate.InstanceState
import io.devlight.core.platform.delegate.savestate.InstanceStateDelegate
import io.devlight.core.platform.dialog.bottomsheet.base.BaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.extension.distinctNotNullValues
import io.devlight.core.platform.extension.getOrNull
import io.devlight.core.platform.extension.hideKeyboard
import io.devlight.core.platform.extension.log
import io.devlight.core.platform.extension.observe
import io.devlight.core.platform.extension.observeNotNull
import io.devlight.core.platform.extension.observeNotNullOnce
import io.devlight.core.platform.extension.observeTillDestroy
import io.devlight.core.platform.extension.observeTillDestroyNotNull
import io.devlight.core.platform.extension.setToastContext
import io.devlight.core.platform.extension.setupBackButton
import io.devlight.core.platform.language.LanguageManager
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.LaunchRequest
import io.devlight.core.platform.theme.ThemeManager
import io.devlight.core.platform.toolbox.helper.inset.ViewByTagRetriever
import io.devlight.core.platform.widget.custom.LinearGradientView
import io.devlight.navigation.Navigable

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.bind
import org.kodein.di.diContext
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.android.closestDI
import org.kodein.di.android.subDI
import kotlinx.coroutines.flow.drop

/**
 * Subclasses provide the binding and a view model typed by the same Request type, so errors and
 * loading states stay typed per request. Permission handling and saved-state handling come from
 * the delegated PermissionManagerDelegate and InstanceStateDelegate.
 */
abstract class BaseActivity<Request : LaunchRequest, ViewBinding : androidx.viewbinding.ViewBinding, ViewModel : BaseViewModelInterface<Request>> :
    AppCompatActivity(),
    DIAware, PermissionComponent, PermissionManager by PermissionManagerDelegate(),
    InstanceState by InstanceStateDelegate(BaseActivity::class),
    BaseBottomSheetDialogFragment.OnBottomSheetDialogFragmentClickListener<Any, DialogButton, DialogType<DialogButton>>,
    BaseBottomSheetDialogFragment.OnBottomSheetDialogFragmentDismissListener<Any, DialogButton, DialogType<DialogButton>> {

    /**
     * Gives DI bindings this activity as their context, so context-scoped instances resolve
     * against it.
     */
    override val diContext: DIContext<BaseActivity<*, *, *>> =
        diContext<BaseActivity<*, *, *>> { this@BaseActivity }

    /**
     * Child container of the nearest parent DI. It rebinds Context to this activity and overrides
     * the parent's Context, so injected code that asks for a Context receives this screen.
     */
    override val di: DI by subDI(closestDI(), allowSilentOverride = true, copy = Copy.NonCached) {

        bind<Context>(overrides = true) with provider<Any, Context> { this@BaseActivity }

    }

    /**
     * Held weakly, so a listener that nothing else references can be collected and is then skipped
     * in onActivityResult. The copy-on-write list lets a listener remove itself while
     * onActivityResult is iterating it.
     */
    var onActivityResultListeners: MutableList<WeakReference<ActivityResultListener>> = CopyOnWriteArrayList()

    /**
     * Strong references to the anonymous listeners made by addOnActivityResultOkListener. Without
     * them, their weak entries above could be cleared before the result arrives.
     */
    private val activityResultOkListeners: MutableList<ActivityResultListener> = CopyOnWriteArrayList()

    val analyticsHelper: AnalyticsHelper by instance()

    val navigable: Navigable by instance()

    val languageManager: LanguageManager by instance()

    /**
     * Lazy, so it is first built when configureObserver reads it, after injection is available.
     */
    private val languageLiveData: LiveData<Language> by lazy {
        languageManager.languageFlow
            .drop(1) // the flow starts with the value this screen was created with
            .asLiveData()
            .distinctNotNullValues()
    }

    protected val themeManager: ThemeManager by instance()

    private val themeLiveData: LiveData<Theme> by lazy {
        themeManager.themeFlow
            .drop(1) // the flow starts with the value this screen was created with
            .asLiveData()
            .distinctNotNullValues()
    }

    /**
     * The window is not attached while the constructor runs, so these start out null. The getters
     * below retry and keep the first non-null result.
     */
    private var containerViewField: ViewGroup? = null

    /**
     * android.R.id.content is the frame that setContentView fills, so this stays null until the
     * window exists.
     */
    protected val containerView: ViewGroup?
        get() {
            if (containerViewField == null) {
                containerViewField = window
                    ?.findViewById(android.R.id.content)
            }
            return containerViewField
        }

    private var rootViewField: ViewGroup? = null

    /**
     * setContentView replaces the content frame's children, so the child at index 0 is the
     * binding's root view.
     */
    protected val rootView: ViewGroup?
        get() {
            if (rootViewField == null) {
                rootViewField = containerView
                    ?.getOrNull<ViewGroup>(0)
            }
            return rootViewField
        }

    private var linearGradientViewField: LinearGradientView? = null

    /**
     * Looks for the R.id.lgv view inside the root. It stays null and is looked up again on each
     * access while the layout has no such view.
     */
    protected val linearGradientView: LinearGradientView?
        get() {
            if (linearGradientViewField == null) {
                linearGradientViewField = rootView
                    ?.findViewById(R.id.lgv)
            }
            return linearGradientViewField
        }

    protected abstract val viewBinding: ViewBinding
    protected abstract val viewModel: ViewModel


    val isPaused: Boolean
        get() = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)


    /**
     * Language and theme are applied before super.onCreate and before any view is inflated, so the
     * first layout already uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setToastContext(this)
        languageManager.refreshLanguage(this)
        if (shouldApplyTheme()) {
            themeManager.applyTheme(this)
        }

        super.onCreate(savedInstanceState)

        // Hook for subclasses that must act before the binding is read and set as content.
        onPreContentView()

        // Any failure building the binding or setting the content view is rethrown.
        kotlin.runCatching {

            val viewBinding: ViewBinding = viewBinding

            setContentView(viewBinding.root)
        }.getOrThrow()

        // Removes the translucent bar flags and lets the window draw the system bar backgrounds
        // itself, so the bar colours set on the window take effect.
        window.apply {

            clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )

            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        }

        // Lays the content out as if the navigation bar were hidden, so the root stays stable
        // while the bars show or hide.
        rootView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

        intent.log(javaClass.simpleName)
        // Intent extras are handed to the activity and the view model first, then saved state. On
        // re-creation both steps run, with the saved state applied last.
        prepareArguments(intent.extras)
        viewModel.prepareArguments(intent.extras)
        restoreState(savedInstanceState)
        viewModel.restoreState(savedInstanceState)

        // The resolved ViewByTagRetriever is not kept; the call only makes DI build one with this
        // activity as its argument.
        this@BaseActivity.direct.instance<AppCompatActivity, ViewByTagRetriever>(arg = this@BaseActivity)

        setupBackButton()
    }

    /**
     * Runs after subclasses have finished onCreate, so configureView and configureObserver see a
     * fully set-up binding and view model.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)


        configureView(savedInstanceState)
        configureObserver()
    }

    open fun onFragmentVisibilityChanged(fragment: Fragment, isVisible: Boolean) {
    }

    protected open fun configureView(savedInstanceState: Bundle?) {
    }

    internal val autoHideKeyboardIgnoreViews: MutableSet<View> = mutableSetOf<View>()

    /**
     * Null entries are dropped, and the set ignores views that were already added.
     */
    fun putAutoHideKeyboardIgnoreView(vararg views: View?) {
        views
            .filterNotNull()
            .forEach(autoHideKeyboardIgnoreViews::add)
    }

    /**
     * Scratch rectangle shared by every check in the gesture handler. It is overwritten per view
     * and zeroed after each handled tap.
     */
    internal val focusedViewRect = Rect()

    /**
     * Every visible fragment that implements the interface must agree. With none, all() returns
     * true, and a null chain also falls back to true. Reversing only changes which fragment is
     * asked first before a false stops the check.
     */
    protected open fun shouldAutoHideKeyboard(): Boolean =
        supportFragmentManager
            ?.fragments
            ?.filterNotNull()
            ?.filter { it.isVisible }
            ?.filterIsInstance<KeyboardAutoHideFragmentInterface>()
            ?.reversed()
            ?.all(KeyboardAutoHideFragmentInterface::shouldAutoHideKeyboard)
            ?: true

    /**
     * Notifies every visible fragment that implements the interface, not only the topmost one.
     */
    protected open fun onKeyboardAutoHide(): Unit =
        supportFragmentManager
            ?.fragments
            ?.filterNotNull()
            ?.filter { it.isVisible }
            ?.filterIsInstance<KeyboardAutoHideFragmentInterface>()
            ?.forEach(KeyboardAutoHideFragmentInterface::onKeyboardAutoHide)
            ?: Unit

    /**
     * Built lazily on the first touch that passes shouldAutoHideKeyboard. onDown returns true so
     * the detector claims each gesture, and only a single tap up runs the check.
     */
    private val autoHideGestureDetector: GestureDetector
            by lazy {

                GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {

                    override fun onSingleTapUp(e: MotionEvent): Boolean = handleEvent(e)

                    override fun onDown(e: MotionEvent): Boolean = true

                    private fun handleEvent(e: MotionEvent): Boolean {
                        // Without a focused view there is no keyboard to hide, so the tap is not
                        // consumed.
                        val editTextCandidate = currentFocus ?: return false

                        if (editTextCandidate is EditText) {
                            val editTextCandidate1 = editTextCandidate

                            var focusableView: View = editTextCandidate1

                            // For wrapped inputs the whole input layout counts as the focused area
                            when (editTextCandidate1.id) {
                                // For these wrapped inputs the tap area grows to an ancestor:
                                // three levels up for etxt_il and the direct parent for siet_sil.
                                R.id.etxt_il -> {

                                    focusableView = editTextCandidate1.parent.parent.parent as View
                                }
                                R.id.siet_sil -> {

                                    focusableView = editTextCandidate1.parent as View
                                }
                            }
                            // The activity receives events in window coordinates, which match the
                            // decor view's coordinates that the rectangles are converted into
                            // below.
                            val ScreenX = e.x.toInt()
                            val ScreenY = e.y.toInt()

                            val rootViewGroup = window.decorView as ViewGroup

                            // getDrawingRect gives the view's local bounds. The offset call moves
                            // them into decor-view coordinates so they can be compared with the
                            // tap.
                            focusableView.getDrawingRect(focusedViewRect)

                            rootViewGroup.offsetDescendantRectToMyCoords(focusableView, focusedViewRect)

                            // A zero-size area, such as a view with no layout yet, stops the check
                            // without hiding the keyboard.
                            if (focusedViewRect.isEmpty) return false

                            var hideKeyboard = !focusedViewRect.contains(ScreenX, ScreenY)

                            // A tap outside the input is still ignored if it lands inside any
                            // non-empty ignore view. For example, with an input at (0,0,100,50)
                            // and an ignore button at (0,60,100,110), a tap at (50,80) keeps the
                            // keyboard open.
                            if (hideKeyboard && autoHideKeyboardIgnoreViews.isNotEmpty()) {

                                for (view in autoHideKeyboardIgnoreViews) {

                                    view.getDrawingRect(focusedViewRect)

                                    rootViewGroup.offsetDescendantRectToMyCoords(view, focusedViewRect)

                                    if (focusedViewRect.isEmpty) continue

                                    hideKeyboard = !focusedViewRect.contains(ScreenX, ScreenY)

                                    if (!hideKeyboard) {
                                        break
                                    }
                                }
                            }

                            if (hideKeyboard) {

                                // Only the topmost visible fragment is asked for extra ignore
                                // views. If it does not implement the interface, the list is empty
                                // and the tap still hides the keyboard.
                                hideKeyboard = supportFragmentManager
                                    .fragments
                                    .asReversed()
                                    .firstOrNull(Fragment::isVisible)  // topmost visible fragment
                                    .let { it as? KeyboardAutoHideFragmentInterface }
                                    ?.autoHideKeyboardIgnoreView

                                    .orEmpty()

                                    .let {

                                        for (view in it) {

                                            view.getDrawingRect(focusedViewRect)

                                            rootViewGroup.offsetDescendantRectToMyCoords(view, focusedViewRect)

                                            if (focusedViewRect.isEmpty) continue

                                            hideKeyboard = !focusedViewRect.contains(ScreenX, ScreenY)

                                            if (!hideKeyboard) {
                                                break
                                            }
                                        }
                                        hideKeyboard
                                    }
                            }
                            // The keyboard is hidden before the fragments are notified.
                            if (hideKeyboard) {
                                hideKeyboard()
                                onKeyboardAutoHide()
                            }
                            // Zeroed so that no bounds carry over into the next tap.
                            focusedViewRect.set(0, 0, 0, 0)
                            return true
                        }
                        return false
                    }
                })
            }


    /**
     * The gradient view gets every event first, whatever its position, then normal dispatch runs.
     * The auto-hide detector sees the event only when shouldAutoHideKeyboard allows it. Any
     * exception thrown along the way makes the event count as not handled.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {

        return try {

            event?.let { linearGradientView?.dispatchTouchEvent(it) }

            super.dispatchTouchEvent(event).also { event?.takeIf { shouldAutoHideKeyboard() }?.let { autoHideGestureDetector.onTouchEvent(it) } }
        } catch (ignored: Exception) {
            false
        }
    }


    /**
     * Error and loading observers stay active until destroy. Language and theme observers receive
     * only changes made after creation, because of the drop(1) above. Subclasses that override
     * this should call super to keep these observers.
     */
    protected open fun configureObserver() {
        viewModel.errorLiveData.observeTillDestroyNotNull { onError(it) }

        viewModel.loadingLiveData.observeTillDestroyNotNull { onLoadingStateChanged(it) }


        viewModel.connectivityLiveData.observe(this, ::onNetworkConnectivityStatusChanged)

        languageLiveData.observeNotNull(::onLanguageChanged)

        themeLiveData.observeNotNull(::onThemeChanged)
    }

    protected open fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
    }

    protected open fun shouldApplyTheme(): Boolean = true

    protected open fun shouldHandleBackPressForOnlyPrimaryNavigationFragment(): Boolean = false

    /**
     * Recreating rebuilds the screen so onCreate applies the new language before inflating.
     */
    protected open fun onLanguageChanged(language: Language) {
        recreate()
    }


    protected open fun onThemeChanged(theme: Theme) {
        recreate()
    }

    protected open fun onPreContentView() {
    }


    /**
     * The activity's own state and then the view model's state are written after the framework
     * state, into the same bundle that restoreState later receives.
     */
    override fun onSaveInstanceState(outState: Bundle) {

        outState.putString("bugfix", "bugfix")
        super.onSaveInstanceState(outState)
        saveState(outState)
        viewModel.saveState(outState)
    }

    /**
     * Only top-level fragments of this activity that are added and extend BaseFragment are
     * forwarded the result; child fragments are not reached from here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionResult(requestCode, permissions, grantResults)
        supportFragmentManager
            .fragments
            .filterNotNull()
            .filter(Fragment::isAdded)
            .filterIsInstance<BaseFragment<*, *, *, *>>()
            .forEach { it.onRequestPermissionsResult(requestCode, permissions, grantResults) }
    }

    /**
     * Results go in a fixed order: registered listeners whose referents still exist, then the view
     * model, then added top-level BaseFragments.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data.log("Activity result for ${javaClass.simpleName} requestCode: $requestCode, resultCode: $resultCode")
        onActivityResultListeners.forEach { activityResultListenerWeakReference ->
            activityResultListenerWeakReference.get()?.onActivityResult(requestCode, resultCode, data)
        }

        viewModel.onActivityResult(requestCode, resultCode, data)

        supportFragmentManager
            .fragments
            .filterNotNull()
            .filter(Fragment::isAdded)
            .filterIsInstance<BaseFragment<*, *, *, *>>()
            .forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    /**
     * Registers a one-shot listener. On a result with the matching request code it runs onSuccess
     * only for RESULT_OK, with the extras as receiver, which may be null. It then removes itself
     * whatever the result code was. Results with other codes leave it registered.
     */
    fun addOnActivityResultOkListener(activityRequestCode: Int, onSuccess: Bundle?.() -> Unit) {
        val listener: ActivityResultListener = object : ActivityResultListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                if (requestCode == activityRequestCode) {
                    if (resultCode == Activity.RESULT_OK) {
                        data?.extras.apply(onSuccess)
                    }

                    // Removing both the weak entry and the strong reference lets the listener be
                    // collected.
                    onActivityResultListeners.removeAll { it.get() === this }
                    activityResultOkListeners.remove(this)
                }
            }
        }
        activityResultOkListeners.add(listener)
        onActivityResultListeners.add(WeakReference(listener))
    }

    /**
     * Dialog callbacks are forwarded only when the dialog's parent is a BaseFragment. Dialogs
     * shown directly from the activity get no handling here.
     */
    override fun onBottomSheetDialogFragmentClick(
            dialog: BottomSheetDialogFragment,
            dialogType: DialogType<DialogButton>,
            buttonType: DialogButton,
            data: Any?
    ) {
        (dialog.parentFragment as? BaseFragment<*, *, *, *>)?.onBottomSheetDialogFragmentClick(
            dialog,
            dialogType,
            buttonType,
            data
        )
    }

    /**
     * Falls back to the interface's default when no parent BaseFragment answers.
     */
    override fun shouldBottomSheetDialogFragmentAcceptClick(
            dialog: BottomSheetDialogFragment,
            dialogType: DialogType<DialogButton>,
            buttonType: DialogButton,
            data: Any?
    ): Boolean =
        (dialog.parentFragment as? BaseFragment<*, *, *, *>)
            ?.shouldBottomSheetDialogFragmentAcceptClick(
                dialog,
                dialogType,
                buttonType,
                data
            )
            ?: super.shouldBottomSheetDialogFragmentAcceptClick(dialog, dialogType, buttonType, data)

    /**
     * Returns null when the dialog has no BaseFragment parent.
     */
    override fun shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
            dialog: BottomSheetDialogFragment,
            dialogType: DialogType<DialogButton>,
            buttonType: DialogButton,
            data: Any?
    ): Boolean? =
        (dialog.parentFragment as? BaseFragment<*, *, *, *>)
            ?.shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
                dialog,
                dialogType,
                buttonType,
                data
            )

    override fun onBottomSheetDialogFragmentDismiss(
            dialog: BottomSheetDialogFragment,
            dialogType: DialogType<DialogButton>,
            data: Any?
    ) {
        (dialog.parentFragment as? BaseFragment<*, *, *, *>)?.onBottomSheetDialogFragmentDismiss(
            dialog,
            dialogType,
            data
        )
    }

    protected open fun onLoadingStateChanged(state: LoadingState<Request>) {
    }

    /**
     * By default every request error goes to errorHandler.
     */
    protected open fun onError(info: RequestError<Request>): Unit = errorHandler.handleError(info)

    /**
     * Lazy, so it uses supportFragmentManager only when the first error arrives. Unauthorized
     * errors open the auth screen through navigable.
     */
    protected open val errorHandler: ErrorHandler<Request> by lazy {
        ErrorHandlerProvider<Request>(
            fragmentManager = supportFragmentManager,
            onUnauthorized = {
                navigable.openAuth(this@BaseActivity, true)
            }
        )
    }


    /**
     * In primary mode only the primary navigation fragment may consume the press. Otherwise
     * back-stack entries are tried newest first, then the remaining visible fragments topmost
     * first. The first onBackPress returning true stops the chain; if none does, default back
     * handling runs and any exception it throws is printed.
     */
    override fun onBackPressed() {

        val shouldHandleBackPressForOnlyPrimaryNavigationFragment = shouldHandleBackPressForOnlyPrimaryNavigationFragment()

        val supportFragmentManager = this.supportFragmentManager

        if (shouldHandleBackPressForOnlyPrimaryNavigationFragment){
            if (supportFragmentManager.primaryNavigationFragment is OnFragmentBackPressInterface) {
                if ((supportFragmentManager.primaryNavigationFragment as OnFragmentBackPressInterface).onBackPress()) {
                    return
                }
            }
        } else {
            var fragments = supportFragmentManager.fragments.filter(Fragment::isVisible).asReversed().toMutableList()

            val backStackCount = supportFragmentManager.backStackEntryCount

            for (i in backStackCount - 1 downTo 0) {
                val entry = supportFragmentManager.getBackStackEntryAt(i)
                // Entries are matched to fragments by using the entry name as a tag. An entry
                // whose name matches no tag yields null and is skipped.
                val fragment = supportFragmentManager.findFragmentByTag(entry.name)
                if (fragment is OnFragmentBackPressInterface) {
                    // Removed from the visible list so that the loop below does not ask the same
                    // fragment a second time.
                    fragments.remove(fragment)
                    if (fragment.onBackPress()) {
                        return
                    }
                }

            }

            fragments.forEach {

                if (it is OnFragmentBackPressInterface) {
                    if (it.onBackPress())
                        return
                }
            }
        }

        try {


            super.onBackPressed()
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * This and the helpers below bind the observation to this activity's lifecycle, so subclasses
     * only pass the callback.
     */
    protected fun <T> LiveData<T>.observe(observer: (T) -> Unit) {
        observe(this@BaseActivity, observer)
    }

    protected fun <T : Any> LiveData<out T?>.observeNotNull(observer: (T) -> Unit) {
        observeNotNull(this@BaseActivity, observer)
    }

    protected fun <T : Any> LiveData<out T?>.observeTillDestroyNotNull(observer: (T) -> Unit) {
        observeTillDestroyNotNull(this@BaseActivity, observer)
    }

    protected fun <T> LiveData<T>.observeTillDestroy(observer: (T) -> Unit) {
        observeTillDestroy(this@BaseActivity, observer)
    }

    /**
     * Observes the live data until the first non-null value,
     * which is delegated to the [observer] function.
     */
    protected fun <T : Any> LiveData<out T?>.observeNonNullOnce(observer: (T) -> Unit) {
        observeNotNullOnce(this@BaseActivity, observer)
    }


    override fun onResume() {
        super.onResume()
        setToastContext(this)
    }


    /**
     * Drops references to ignore views so they do not outlive the screen's views.
     */
    override fun onDestroy() {
        autoHideKeyboardIgnoreViews.clear()
        super.onDestroy()
    }

    /**
     * Shows a long snackbar in the content frame, so it needs the window's content view to exist.
     */
    fun showSnackBar(message: String, color: Int = 0, anchor: View? = null): Snackbar {
        val containerView = containerView!!
        val snackbar = Snackbar.make(containerView, message, Snackbar.LENGTH_LONG)
        snackbar.view.background = getDrawable(R.drawable.bg_snackbar_4)
        // A colour of 0, the default, keeps the drawable background. Any other colour replaces it.
        if (color != 0) {
            snackbar.view.setBackgroundColor(color)
        }
        snackbar.setAnchorView(anchor)
        val snackbarContentView = (snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView)
        // The resource-only setTextAppearance exists from API 23. Older versions need the overload
        // that takes a Context.
        if (Build.VERSION.SDK_INT >= 23)
            snackbarContentView.setTextAppearance(R.style.TextAppearance_Body2)
        else snackbarContentView.setTextAppearance(this, R.style.TextAppearance_Body2)
        snackbarContentView.setTextColor(ContextCompat.getColor(this, android.R.color.white))
        snackbar.show()
        return snackbar
    }
}
