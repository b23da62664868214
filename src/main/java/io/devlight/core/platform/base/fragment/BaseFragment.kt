/*
 * Builds a generic screen base that ties a view binding, a view model and a DI container into the
 * fragment lifecycle. onCreateView returns the binding root. onViewCreated then gives arguments
 * and saved state to the fragment and to its view model before calling configureView and
 * configureObserver, so both hooks see prepared data. Errors and loading states from the view
 * model are filtered by the fragment's ViewRequest type and passed to onError and
 * onLoadingStateChanged. Permission and activity results go to added child BaseFragments, and
 * visibility changes are reported to the host BaseActivity.
 */
package io.devlight.core.platform.base.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.base.BaseViewModelInterface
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
import io.devlight.core.platform.extension.ViewBindingContainer
import io.devlight.core.platform.extension.fragmentDI
import io.devlight.core.platform.extension.hideKeyboard
import io.devlight.core.platform.extension.log
import io.devlight.core.platform.extension.observe
import io.devlight.core.platform.extension.observeNotNull
import io.devlight.core.platform.extension.observeNotNullOnce
import io.devlight.core.platform.extension.observeTillDestroy
import io.devlight.core.platform.extension.observeTillDestroyNotNull
import io.devlight.core.platform.extension.setupBackButton
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.LaunchRequest
import io.devlight.navigation.Navigable

import java.lang.reflect.ParameterizedType

import kotlin.reflect.KClass

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.diContext
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.instanceOrNull

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseFragment<Request : LaunchRequest, ViewRequest : Request, ViewBinding : androidx.viewbinding.ViewBinding, ViewModel : BaseViewModelInterface<Request>> :
    Fragment(),
    DIAware,
    PermissionComponent,
    KeyboardAutoHideFragmentInterface,
    OnFragmentBackPressInterface,
    ViewBindingContainer,
    PermissionManager by PermissionManagerDelegate(),
    InstanceState by InstanceStateDelegate(BaseFragment::class),
    BaseBottomSheetDialogFragment.OnBottomSheetDialogFragmentClickListener<Any, DialogButton, DialogType<out DialogButton>>,
    BaseBottomSheetDialogFragment.OnBottomSheetDialogFragmentDismissListener<Any, DialogButton, DialogType<out DialogButton>> {

    /**
     * Becomes true only as the last step of onViewCreated, so isFragmentCreatedAndVisible stays
     * false while the view is still being configured.
     */
    protected var isCreated = false
    /**
     * Assigned in onViewCreated. Reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var rootView: ViewGroup
    /**
     * Holds the inflation parent, which onCreateView stores before it first reads viewBinding.
     */
    override var viewBindingInitContainer: ViewGroup? = null

    /**
     * Main-looper handler that onResume uses to defer its visibility report.
     */
    protected val handler: Handler = Handler(Looper.getMainLooper())

    // The second type argument of the concrete subclass's generic superclass is the ViewRequest type
    private val viewRequestKClass: KClass<out Any> by lazy {
        ((this::class.java.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<*>).kotlin
    }

    /**
     * Holds the direct sealed subclasses of ViewRequest, or an empty list if that type is not
     * sealed. An empty list lets every request through the filters in configureObserver. Matching
     * compares exact classes, so a request whose class is A passes when A is listed, but a
     * subclass of A does not.
     */
    private val viewRequestSubclasses: List<KClass<out Any>> by lazy {
        viewRequestKClass.sealedSubclasses
    }

    /**
     * Scopes DI lookups to this fragment, which is the receiver for contexted bindings.
     */
    override val diContext: DIContext<BaseFragment<*, *, *, *>> = diContext { this }
    override val di: DI by fragmentDI()

    val analyticsHelper: AnalyticsHelper by instance()

    /**
     * Returns childFragmentManager when the lambda is called, not when the fragment is
     * constructed.
     */
    override val fragmentManagerObtainer: () -> FragmentManager = { this.childFragmentManager }

    /**
     * Created on first use. Its callback opens the auth screen through a Navigable from the
     * activity's DI. If there is no parent activity or no Navigable binding, it does nothing.
     */
    protected open val errorHandler: ErrorHandler<ViewRequest> by lazy {
        ErrorHandlerProvider(childFragmentManager) {
            parentActivity?.let { activity ->
                activity.di.direct.instanceOrNull<Navigable>()?.openAuth(activity, true)
            }
        }
    }

    protected abstract val viewModel: ViewModel
    override val autoHideKeyboardIgnoreViews: MutableSet<View> = mutableSetOf()

    /**
     * Null before attach. It uses a plain cast, so it throws ClassCastException when the host is
     * not a BaseActivity, unlike the as? casts in the lifecycle callbacks.
     */
    protected val parentActivity: BaseActivity<*, *, *>? get() = activity as BaseActivity<*, *, *>?

    protected abstract val viewBinding: ViewBinding

    /**
     * False before onViewCreated finishes, and also while the fragment is hidden or detached.
     */
    override val isFragmentCreatedAndVisible get() = isCreated && isVisible

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBindingInitContainer = container
        return viewBinding.root
    }

    /**
     * Arguments and saved state reach both this fragment and the view model before configureView
     * and configureObserver run, so those hooks can read restored values.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments.log(javaClass.simpleName)
        prepareArguments(arguments)
        viewModel.prepareArguments(arguments)
        super.onViewCreated(view, savedInstanceState)
        rootView = view as ViewGroup
        // A clickable root consumes taps on empty areas, so they do not reach views stacked
        // beneath this fragment.
        rootView.isClickable = true
        restoreState(savedInstanceState)
        viewModel.restoreState(savedInstanceState)
        setupBackButton()
        configureView(savedInstanceState)
        configureObserver()
        isCreated = true
    }

    override fun onResume() {
        super.onResume()
        // Posted so the check runs after the current resume dispatch. Only a visible result is
        // reported here; onStop reports the hidden case.
        handler.post {
            if (isVisible)
                (activity as? BaseActivity<*, *, *>)?.onFragmentVisibilityChanged(this, isVisible)
        }
    }

    override fun onStop() {
        super.onStop()
        (activity as? BaseActivity<*, *, *>)?.onFragmentVisibilityChanged(this, isVisible)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The keyboard is hidden while the fragment is still attached. The ignore set is then
        // emptied, because it holds views from the destroyed hierarchy.
        if (shouldHideKeyboardOnDestroyFragmentView)
            hideKeyboard()
        autoHideKeyboardIgnoreViews.clear()
    }

    protected open fun configureObserver() {
        // Example: with a sealed ViewRequest of Load and Save, an error for Load is handled here.
        // An error whose request belongs to another screen is dropped, and an error with a null
        // request always passes.
        viewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            error?.takeIf { it.request.let { request -> request == null || viewRequestSubclasses.isEmpty() || viewRequestSubclasses.contains(request::class) } }
                ?.let { (it as? RequestError<out ViewRequest>)?.let { info -> onError(info) } }
        }

        // Uses the same request filter as errors. The cast to LoadingState<ViewRequest> is
        // unchecked because of generic erasure.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { loadingState ->
            loadingState?.takeIf { it.request.let { request -> request == null || viewRequestSubclasses.isEmpty() || viewRequestSubclasses.contains(request::class) } }
                ?.also { (it as? LoadingState<ViewRequest>)?.let { state -> onLoadingStateChanged(state) } }
        }

        // The connectivity hook receives each emitted value for the view's lifetime.
        viewModel.connectivityLiveData.observe(viewLifecycleOwner, this::onNetworkConnectivityStatusChanged)
    }

    /**
     * The fragment's own state is written before super and the view model's after it. Restoration
     * in onViewCreated uses the same pair.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("bugfix", "bugfix")
        saveState(outState)
        super.onSaveInstanceState(outState)
        viewModel.saveState(outState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only child fragments that are currently visible get the new hidden flag. After that,
        // this fragment's visibility is reported to the host.
        childFragmentManager.fragments.filter { it.isVisible }.forEach { it?.onHiddenChanged(hidden) }
        (activity as? BaseActivity<*, *, *>)?.onFragmentVisibilityChanged(this, isVisible)
    }

    /**
     * This fragment handles the result through the PermissionManager delegate first, then forwards
     * it to every added child BaseFragment. Other child fragment types are skipped.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionResult(requestCode, permissions, grantResults)

        childFragmentManager.fragments
            .filter { it != null && it.isAdded }
            .forEach {
                (it as? BaseFragment<*, *, *, *>)?.onRequestPermissionsResult(
                    requestCode,
                    permissions,
                    grantResults
                )
            }
    }

    /**
     * The view model gets the result first, then each added child BaseFragment gets it
     * recursively.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data)
        childFragmentManager.fragments
            .filter { it != null && it.isAdded }
            .forEach {
                (it as? BaseFragment<*, *, *, *>)?.onActivityResult(
                    requestCode,
                    resultCode,
                    data
                )
            }
    }

    /**
     * By default, the error goes to errorHandler, whose callback may open the auth screen.
     */
    protected open fun onError(info: RequestError<out ViewRequest>) = errorHandler.handleError(info)

    /**
     * Displays a SnackBar with the provided message through the parent activity.
     *
     * @param message The message to be displayed in the SnackBar.
     * @param color The color of the SnackBar. Defaults to 0, which keeps its drawable background.
     * @param anchor The view to anchor the SnackBar to, or null.
     */
    fun showSnackBar(message: String, color: Int = 0, anchor: View? = null) {
        parentActivity?.showSnackBar(message, color, anchor)
    }

    // Custom Observers
    protected fun <T> LiveData<T>.observe(observer: (t: T) -> Unit) =
        observe(viewLifecycleOwner, observer)

    /**
     * These wrappers bind to viewLifecycleOwner. It throws when no view exists, so use them from
     * configureObserver or later.
     */
    protected fun <T : Any> LiveData<out T?>.observeNotNull(observer: (t: T) -> Unit) =
        observeNotNull(viewLifecycleOwner, observer)

    protected fun <T : Any> LiveData<out T?>.observeTillDestroyNotNull(observer: (t: T) -> Unit) =
        observeTillDestroyNotNull(viewLifecycleOwner, observer)

    protected fun <T> LiveData<T>.observeTillDestroy(observer: (t: T) -> Unit) =
        observeTillDestroy(viewLifecycleOwner, observer)

    protected fun <T : Any> LiveData<out T?>.observeNonNullOnce(observer: (t: T) -> Unit) =
        observeNotNullOnce(viewLifecycleOwner, observer)

    /**
     * Called after state restore and before observers are attached.
     */
    protected open fun configureView(savedInstanceState: Bundle?) {
    }

    /**
     * No-op by default; override to react when a bottom sheet that reports to this fragment is
     * dismissed.
     */
    override fun onBottomSheetDialogFragmentDismiss(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        data: Any?
    ) {
    }

    /**
     * No-op by default; override to react when a button is tapped in a bottom sheet that reports
     * to this fragment.
     */
    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
    }

    /**
     * Receives only loading states that passed the request filter in configureObserver.
     */
    protected open fun onLoadingStateChanged(state: LoadingState<ViewRequest>) {
    }

    /**
     * No-op by default; receives each connectivity value the view model emits.
     */
    protected open fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
    }

    /**
     * No-op by default.
     */
    open fun showLocationPermissionDialog() {
    }
}
