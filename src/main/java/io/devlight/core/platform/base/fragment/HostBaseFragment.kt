/*
 * Hosts a stack of child fragments inside one container view of this fragment. On creation it
 * makes sure a fragment of hostClass sits in containerViewId as the bottom of that stack.
 * replaceFragment and addFragment then put other children over it through childFragmentManager,
 * and clearToHost pops back to it. Dependencies come from a sub-DI built from fragmentDI plus the
 * subclass's innerBinding, and the view model is fetched lazily through a factory from that DI.
 * Subclasses supply hostClass, containerViewId and navigable, and set initialHostFragmentArguments
 * before onCreate runs if the host needs them.
 */
package io.devlight.core.platform.base.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import io.devlight.core.platform.R
import io.devlight.core.platform.base.BaseViewModelInterface
import io.devlight.core.platform.bundle.BundleBuilder
import io.devlight.core.platform.extension.fragmentDI
import io.devlight.core.platform.extension.popBackStackUntil
import io.devlight.core.platform.resource.request.LaunchRequest
import io.devlight.navigation.base.BaseNavigable
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.android.subDI
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Generic over the navigable, the launch request and its narrower view request, the binding, and a
 * view model typed to Request; the last four are passed on to BaseFragment.
 */
abstract class HostBaseFragment<T : BaseNavigable<T>, Request: LaunchRequest, ViewRequest: Request, ViewBinding : androidx.viewbinding.ViewBinding, ViewModel : BaseViewModelInterface<Request>> :
    BaseFragment<Request, ViewRequest, ViewBinding, ViewModel>() {

    /**
     * The bindings of fragmentDI are copied into a child container in the NonCached copy mode, and
     * innerBinding then adds this subclass's own bindings on top.
     */
    override val di by subDI(fragmentDI(), copy = Copy.NonCached) {
        innerBinding(this)
    }

    /**
     * Empty by default, so a subclass that adds nothing gets only the parent bindings; being a
     * lambda, it runs only when di is built.
     */
    protected open val innerBinding: DI.MainBuilder.() -> Unit = {}

    /**
     * Class of the bottom child. It needs a public no-arg constructor, because
     * addHostFragmentIfNeeded creates it by reflection, and its name serves as the host's tag.
     */
    protected abstract val hostClass: Class<out Fragment>

    /**
     * Id of the view in this fragment's layout that holds the host and every child added or
     * replaced through this class.
     */
    protected abstract val containerViewId: Int

    /**
     * Read only when the host is first created in onCreate, so setting it afterwards does not
     * reach a host that already exists.
     */
    protected var initialHostFragmentArguments: Bundle? = null

    abstract val navigable: T

    @Suppress("UNCHECKED_CAST")
    override val viewModel: ViewModel by lazy {
        ViewModelProvider(
            activity ?: this,
            direct.instance(),
        ).get(javaClass.name, Any::class.java as Class<androidx.lifecycle.ViewModel>) as ViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, which restores the child fragment manager's saved state, so a
        // restored host is found by its tag and not added a second time.
        addHostFragmentIfNeeded()
    }

    /**
     * The host is added without a back stack entry, so no entry carries its tag: every entry
     * above it is popped.
     */
    fun clearToHost() {
        val hostClassName: String = hostClass.name
        popBackStackUntil(hostClassName, popupOnlyIfTargetFoundInBackStack = false)
    }


    private fun addHostFragmentIfNeeded() {
        with(childFragmentManager) {
            val tag: String = hostClass.name
            // True only when no host is present, such as on first creation; a restored or
            // still-present host is left as it is.
            if (findFragmentByTag(tag) == null) {
                popBackStackUntil(tag)
                // Created by reflection, so a fresh instance usually has no arguments. The bundle
                // starts from whatever arguments it has and then takes
                // initialHostFragmentArguments.
                val hostFragment = hostClass.getConstructor().newInstance().apply {
                    arguments = BundleBuilder(arguments).apply {
                        putAll(initialHostFragmentArguments)
                    }.build()
                }
                // Zero animation ids mean no transition, and with no addToBackStack the host gets
                // no back stack entry. commitNowAllowingStateLoss makes the host present as soon
                // as onCreate returns, even if state was already saved.
                beginTransaction().apply {
                    setCustomAnimations(
                        0,
                        0,
                        0,
                        0
                    )
                }
                    .replace(
                        containerViewId,
                        hostFragment,
                        tag,
                    )
                    .commitNowAllowingStateLoss()
            }
        }
    }

    /**
     * Swaps the given fragment into containerViewId, removing what the container currently shows.
     * Its class name is both the tag and the back stack name, so lookups by tag or by back stack
     * name use that class name.
     */
    protected fun replaceFragment(
        fragment: Fragment,
        isAnimated: Boolean = true,
        addToBackStack: Boolean = true,
        immediate: Boolean = false,
        allowStateLoss: Boolean = true,
        args: BundleBuilder.() -> Unit = {},
    ) {
        with(childFragmentManager) {
            if (isAnimated) {
                beginTransaction().apply {
                    // Enter, exit, pop-enter and pop-exit animations, in that order; the last two
                    // play when this entry is popped.
                    setCustomAnimations(
                        R.anim.slide_in,
                        R.anim.slide_out,
                        R.anim.back_slide_in,
                        R.anim.back_slide_out
                    )
                }.replace(containerViewId, fragment.apply {
                    // Existing arguments are the starting point and args is applied after them, so
                    // callers can add keys without rebuilding the whole bundle.
                    arguments = BundleBuilder(fragment.arguments)
                        .apply(args)
                        .build()
                }, fragment::class.java.name)
                    .apply {
                        if (addToBackStack)
                            addToBackStack(fragment::class.java.name)
                    }.run {
                        // allowStateLoss picks the state-loss variants, which do not throw when
                        // called after state is saved; immediate runs the transaction
                        // synchronously. Example: immediate = true with allowStateLoss = false
                        // gives commitNow. AndroidX rejects commitNow on a transaction added to
                        // the back stack, so immediate = true needs addToBackStack = false.
                        if (allowStateLoss) {
                            if (immediate) commitNowAllowingStateLoss() else commitAllowingStateLoss()
                        } else {
                            if (immediate) commitNow() else commit()
                        }
                    }
            } else {
                // Same steps as the animated branch, but the zero animation ids make the swap show
                // no transition.
                beginTransaction().apply {
                    setCustomAnimations(
                        0,
                        0,
                        0,
                        0
                    )
                }
                    .replace(containerViewId, fragment.apply {
                        arguments = BundleBuilder(fragment.arguments)
                            .apply(args)
                            .build()
                    }, fragment::class.java.name)
                    .apply {
                        if (addToBackStack)
                            addToBackStack(fragment::class.java.name)
                    }.run {
                        if (allowStateLoss) {
                            if (immediate) commitNowAllowingStateLoss() else commitAllowingStateLoss()
                        } else {
                            if (immediate) commitNow() else commit()
                        }
                    }
            }
        }
    }

    /**
     * Reified twin of replaceFragment. It builds F through its public no-arg constructor and then
     * follows the same steps, so an F without such a constructor throws at run time.
     */
    protected inline fun <reified F : Fragment> replaceFragment(
        isAnimated: Boolean = true,
        addToBackStack: Boolean = true,
        immediate: Boolean = false,
        allowStateLoss: Boolean = true,
        args: BundleBuilder.() -> Unit = {},
    ) {
        F::class.java.getConstructor().newInstance().let { fragment: F ->
            with(childFragmentManager) {
                // The two branches differ only in the animation ids they pass.
                if (isAnimated) {
                    beginTransaction().apply {
                        setCustomAnimations(
                            R.anim.slide_in,
                            R.anim.slide_out,
                            R.anim.back_slide_in,
                            R.anim.back_slide_out
                        )
                    }.replace(containerViewId, fragment.apply {
                        arguments = BundleBuilder(fragment.arguments)
                            .apply(args)
                            .build()
                    }, fragment::class.java.name)
                        .apply {
                            if (addToBackStack)
                                addToBackStack(fragment::class.java.name)
                        }
                        .run {
                            if (allowStateLoss) {
                                if (immediate) commitNowAllowingStateLoss() else commitAllowingStateLoss()
                            } else {
                                if (immediate) commitNow() else commit()
                            }
                        }
                } else {
                    beginTransaction().apply {
                        setCustomAnimations(
                            0,
                            0,
                            0,
                            0
                        )
                    }.replace(containerViewId, fragment.apply {
                        arguments = BundleBuilder(fragment.arguments)
                            .apply(args)
                            .build()
                    }, fragment::class.java.name)
                        .apply {
                            if (addToBackStack)
                                addToBackStack(fragment::class.java.name)
                        }
                        .run {
                            if (allowStateLoss) {
                                if (immediate) commitNowAllowingStateLoss() else commitAllowingStateLoss()
                            } else {
                                if (immediate) commitNow() else commit()
                            }
                        }
                }
            }
        }
    }

    /**
     * Like replaceFragment, but adds the fragment on top, so fragments already in containerViewId
     * stay attached underneath it. The tag, the class name by default, is also the back stack
     * name; a distinct tag lets two fragments of one class be told apart.
     */
    protected fun addFragment(
        fragment: Fragment,
        tag: String = fragment::class.java.name,
        isAnimated: Boolean = true,
        addToBackStack: Boolean = true,
        immediate: Boolean = false,
        allowStateLoss: Boolean = true,
        args: BundleBuilder.() -> Unit = {},
    ) {
        with(childFragmentManager) {
            if (isAnimated) {
                beginTransaction().apply {
                    setCustomAnimations(
                        R.anim.slide_in,
                        R.anim.slide_out,
                        R.anim.back_slide_in,
                        R.anim.back_slide_out
                    )
                }.add(containerViewId, fragment.apply {
                    arguments = BundleBuilder(fragment.arguments)
                        .apply(args)
                        .build()
                }, tag)
                    .apply {
                        // Without a back stack entry, Back does not remove this fragment; only a
                        // later transaction can.
                        if (addToBackStack)
                            addToBackStack(tag)
                    }.run {
                        if (allowStateLoss) {
                            if (immediate) commitNowAllowingStateLoss() else commitAllowingStateLoss()
                        } else {
                            if (immediate) commitNow() else commit()
                        }
                    }
            } else {
                // Unanimated branch; apart from the zero animation ids it matches the animated
                // one.
                beginTransaction().apply {
                    setCustomAnimations(
                        0,
                        0,
                        0,
                        0
                    )
                }
                    .add(containerViewId, fragment.apply {
                        arguments = BundleBuilder(fragment.arguments)
                            .apply(args)
                            .build()
                    }, tag)
                    .apply {
                        if (addToBackStack)
                            addToBackStack(tag)
                    }.run {
                        if (allowStateLoss) {
                            if (immediate) commitNowAllowingStateLoss() else commitAllowingStateLoss()
                        } else {
                            if (immediate) commitNow() else commit()
                        }
                    }
            }
        }
    }

    /**
     * Reified version of addFragment: F is created through its no-arg constructor, and the tag
     * defaults to F's class name.
     */
    protected inline fun <reified F : Fragment> addFragment(
        tag: String = F::class.java.name,
        isAnimated: Boolean = true,
        addToBackStack: Boolean = true,
        immediate: Boolean = false,
        allowStateLoss: Boolean = true,
        args: BundleBuilder.() -> Unit = {},
    ) {
        // A new instance is made on every call, so two calls stack two F fragments unless the
        // caller checks the tag first.
        F::class.java.getConstructor().newInstance().let { fragment: F ->
            with(childFragmentManager) {
                if (isAnimated) {
                    beginTransaction().apply {
                        setCustomAnimations(
                            R.anim.slide_in,
                            R.anim.slide_out,
                            R.anim.back_slide_in,
                            R.anim.back_slide_out
                        )
                    }.add(containerViewId, fragment.apply {
                        arguments = BundleBuilder(fragment.arguments)
                            .apply(args)
                            .build()
                    }, tag)
                        .apply {
                            if (addToBackStack)
                                addToBackStack(tag)
                        }.run {
                            if (allowStateLoss) {
                                if (immediate) commitNowAllowingStateLoss() else commitAllowingStateLoss()
                            } else {
                                if (immediate) commitNow() else commit()
                            }
                        }
                } else {
                    beginTransaction()
                        .apply {
                            setCustomAnimations(
                                0,
                                0,
                                0,
                                0
                            )
                        }
                        .add(containerViewId, fragment.apply {
                            arguments = BundleBuilder(fragment.arguments)
                                .apply(args)
                                .build()
                        }, tag)
                        .apply {
                            if (addToBackStack)
                                addToBackStack(tag)
                        }.run {
                            // Same commit choice as in replaceFragment, including the rule that
                            // immediate commits need addToBackStack = false.
                            if (allowStateLoss) {
                                if (immediate) commitNowAllowingStateLoss() else commitAllowingStateLoss()
                            } else {
                                if (immediate) commitNow() else commit()
                            }
                        }
                }
            }
        }
    }
}
