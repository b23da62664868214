/*
 * Extension helpers that let a Fragment manage its child fragments and read resources. The add,
 * replace and show helpers build transactions on childFragmentManager, and popBackStackUntil walks
 * that same child back stack from the top. The reified overloads create the fragment through its
 * public no-argument constructor and use the class name as the default tag, so the back-stack
 * entry that addFragment<T> or replaceFragment<T> records is the one popBackStackUntil<F> looks
 * for. The lookup properties either scan children or climb the parent chain, and they only count
 * BaseFragment instances.
 */
package io.devlight.core.platform.extension

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable

import androidx.annotation.AnimRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import io.devlight.core.platform.R
import io.devlight.core.platform.base.fragment.BaseFragment
import io.devlight.core.platform.bundle.BundleBuilder

/**
 * requireActivity throws IllegalStateException when the fragment is not attached to an activity.
 */
val Fragment.applicationContext: Context
    get() = requireActivity().applicationContext

val Fragment.addedBaseFragments: List<BaseFragment<*, *, *, *>>
    get() {
        // Only children that are currently added are kept, then narrowed to BaseFragment. The
        // result follows the manager's list order.
        return childFragmentManager.fragments.filter {
            it.isAdded
        }.filterIsInstance<BaseFragment<*, *, *, *>>()
    }

fun Fragment.isFragmentBackStackEmpty(): Boolean {
    // Only the child manager's back stack is counted, not the stack this fragment itself sits in.
    return this.childFragmentManager.backStackEntryCount == 0
}

val Fragment.topVisibleBaseFragment: BaseFragment<*, *, *, *>?
    get() {
        // This is the first visible BaseFragment in the manager's list order, which is not
        // necessarily the one drawn on top. It is null when no child qualifies.
        val visibleFragment = childFragmentManager.fragments.firstOrNull {
            it.isVisible && it is BaseFragment<*, *, *, *>
        }
        return visibleFragment as BaseFragment<*, *, *, *>?
    }
inline val Fragment.rootParentFragment: BaseFragment<*, *, *, *>?
    get() {
        // The climb starts at the direct parent and stops at the first ancestor that is not a
        // BaseFragment. For a chain plain Fragment > A(Base) > B(Base) > this, the result is A. If
        // the direct parent is not a BaseFragment, the result is null.
        var parent = getParentFragment() as? BaseFragment<*, *, *, *>

        while ((parent?.parentFragment as? BaseFragment<*, *, *, *>) != null)
            parent = parent?.parentFragment as? BaseFragment<*, *, *, *>
        return parent
    }
fun Fragment.isAnyParentFragment(upward: Boolean = true,predicate: (BaseFragment<*, *, *, *>) -> Boolean): Boolean {
    // Both branches check the same BaseFragment ancestors and stop at the first non-BaseFragment
    // one, so they return the same boolean. Upward tests the nearest parent first and returns on
    // the first match. The other branch collects the whole chain and tests it from the outermost
    // ancestor down, which only matters to a predicate with side effects.
    if (upward){
        var parent = parentFragment as? BaseFragment<*, *, *, *>
        while(parent != null){
            if (predicate(parent)) return true
            parent = parent.parentFragment as? BaseFragment<*, *, *, *>
        }
        return false
    }else{
        val parentList = mutableListOf<BaseFragment<*, *, *, *>>()
        var parent = parentFragment as? BaseFragment<*, *, *, *>

        while(parent != null){
            parentList.add(parent)
            parent =  parent.parentFragment as? BaseFragment<*, *, *, *>
        }
        return parentList.asReversed().any(predicate)
    }
}
/**
 * The BundleBuilder starts from the current arguments and returns the same instance for chaining.
 * Fragment.setArguments throws once the fragment's state is saved, so this must run before that.
 */
inline fun <T : Fragment> T.withArgs(args: BundleBuilder.() -> Unit): T {
    return apply {
        arguments = (BundleBuilder(arguments)).apply {
            args.invoke(this)
        }.build()
    }
}

inline fun <reified T : Fragment> createInstance(): T {
    // getConstructor needs a public no-argument constructor, or it throws NoSuchMethodException.
    return with(T::class.java.getConstructor().newInstance()) {
        this
    }
}

inline fun <reified T : Fragment> createInstance(args: BundleBuilder.() -> Unit): T {
    return with(T::class.java.getConstructor().newInstance()) {
        withArgs(args)
    }
}

fun Fragment.addFragment(
    fragment: Fragment,
    containerViewId: Int,
    @AnimRes enterAnimation: Int = R.anim.slide_in,
    @AnimRes exitAnimation: Int = R.anim.slide_out,
    @AnimRes popEnterAnimation: Int = R.anim.back_slide_in,
    @AnimRes popExitAnimation: Int = R.anim.back_slide_out,
    tag: String = fragment::class.java.name,
    addToBackStack: Boolean = true,
    immediate: Boolean = false,
    allowStateLoss: Boolean = true,
    args: BundleBuilder.() -> Unit = {}
) {
    // Arguments are rebuilt even when args is the default empty block.
    fragment.withArgs(args)

    val fragmentTransaction = childFragmentManager.beginTransaction()
    fragmentTransaction.setCustomAnimations(
        enterAnimation,
        exitAnimation,
        popEnterAnimation,
        popExitAnimation
    )

    fragmentTransaction.add(containerViewId, fragment, tag)
    // The back-stack entry is named with the tag, which is what popBackStackUntil compares
    // against.
    if (addToBackStack) fragmentTransaction.addToBackStack(tag)

    // The commitNow variants throw IllegalStateException when addToBackStack was called, so
    // immediate = true needs addToBackStack = false.
    if (allowStateLoss) {
        if (immediate) fragmentTransaction.commitNowAllowingStateLoss()
        else fragmentTransaction.commitAllowingStateLoss()
    } else {
        if (immediate) fragmentTransaction.commitNow()
        else fragmentTransaction.commit()
    }
}

inline fun <reified T : Fragment> Fragment.addFragment(
    containerViewId: Int,
    @AnimRes enterAnimation: Int = R.anim.slide_in,
    @AnimRes exitAnimation: Int = R.anim.slide_out,
    @AnimRes popEnterAnimation: Int = R.anim.back_slide_in,
    @AnimRes popExitAnimation: Int = R.anim.back_slide_out,
    tag: String = T::class.java.name,
    addToBackStack: Boolean = true,
    immediate: Boolean = false,
    allowStateLoss: Boolean = true,
    noinline args: BundleBuilder.() -> Unit = {}
) {
    val fragment = T::class.java.getConstructor().newInstance()
    addFragment(
        fragment = fragment,
        containerViewId = containerViewId,
        enterAnimation = enterAnimation,
        exitAnimation = exitAnimation,
        popEnterAnimation = popEnterAnimation,
        popExitAnimation = popExitAnimation,
        tag = tag,
        addToBackStack = addToBackStack,
        immediate = immediate,
        allowStateLoss = allowStateLoss,
        args = args
    )
}

fun Fragment.replaceFragment(
    fragment: Fragment,
    containerViewId: Int,
    @AnimRes enterAnimation: Int = R.anim.slide_in,
    @AnimRes exitAnimation: Int = R.anim.slide_out,
    @AnimRes popEnterAnimation: Int = R.anim.back_slide_in,
    @AnimRes popExitAnimation: Int = R.anim.back_slide_out,
    tag: String = fragment::class.java.name,
    addToBackStack: Boolean = true,
    immediate: Boolean = false,
    allowStateLoss: Boolean = true,

    args: BundleBuilder.() -> Unit = {}
) {
    fragment.withArgs(args)
    val fragmentTransaction = childFragmentManager.beginTransaction()
    fragmentTransaction.setCustomAnimations(
        enterAnimation, exitAnimation,
        popEnterAnimation, popExitAnimation
    )
    // replace removes every fragment already in containerViewId before adding this one.
    fragmentTransaction.replace(containerViewId, fragment, tag)
    if (addToBackStack) fragmentTransaction.addToBackStack(tag)

    if (allowStateLoss) {
        if (immediate) fragmentTransaction.commitNowAllowingStateLoss()
        else fragmentTransaction.commitAllowingStateLoss()
    } else {
        if (immediate) fragmentTransaction.commitNow()
        else fragmentTransaction.commit()
    }
}

inline fun <reified T : Fragment> Fragment.replaceFragment(
    containerViewId: Int,
    @AnimRes enterAnimation: Int = R.anim.slide_in,
    @AnimRes exitAnimation: Int = R.anim.slide_out,
    @AnimRes popEnterAnimation: Int = R.anim.back_slide_in,
    @AnimRes popExitAnimation: Int = R.anim.back_slide_out,
    tag: String = T::class.java.name,
    addToBackStack: Boolean = true,
    immediate: Boolean = false,
    allowStateLoss: Boolean = true,
    noinline args: BundleBuilder.() -> Unit = {}
) {
    this.replaceFragment(
        fragment = T::class.java.getConstructor().newInstance(),
        containerViewId = containerViewId,
        enterAnimation = enterAnimation,
        exitAnimation = exitAnimation,
        popEnterAnimation = popEnterAnimation,
        popExitAnimation = popExitAnimation,
        tag = tag,
        addToBackStack = addToBackStack,
        immediate = immediate,
        allowStateLoss = allowStateLoss,
        args = args
    )
}

/**
 * The scan runs from the top entry down. For stack [A, B, C] and tag "B", index 2 (C) does not
 * match, and index 1 matches, so C is popped and B stays on top. For a tag found nowhere with
 * popupOnlyIfTargetFoundInBackStack = false, reaching index 0 (A) pops inclusively and empties the
 * stack. Both cases return true.
 */
fun Fragment.popBackStackUntil(
    tag: String,
    immediate: Boolean = true,
    popupOnlyIfTargetFoundInBackStack: Boolean = true
): Boolean {
    childFragmentManager.run {

        var offset = backStackEntryCount - 1

        // An empty back stack returns false without touching the manager.
        if (offset < 0) return false

        try {
            for (index in offset downTo 0) {
                val backStackEntryId = getBackStackEntryAt(index)

                if (backStackEntryId.name == tag) {
                    if (immediate) popBackStackImmediate(backStackEntryId.id, 0)
                    else popBackStack(backStackEntryId.id, 0)
                    return true
                }

                // This runs after the tag test, so a bottom entry whose name matches is kept
                // rather than popped inclusively.
                if (!popupOnlyIfTargetFoundInBackStack && index == 0) {
                    if (immediate) popBackStackImmediate(backStackEntryId.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    else popBackStack(backStackEntryId.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    return true
                }
            }
        } catch (e: IllegalStateException) {
        }

        return false
    }

}


/**
 * The class name matches the default tag of the reified addFragment and replaceFragment.
 */
inline fun <reified F : Fragment> Fragment.popBackStackUntil(
    immediate: Boolean = true,
    popupOnlyIfTargetFoundInBackStack: Boolean = true
) = popBackStackUntil(
    tag = F::class.java.name,
    immediate = immediate,
    popupOnlyIfTargetFoundInBackStack = popupOnlyIfTargetFoundInBackStack
)

inline fun <reified F : BaseFragment<*, *, *, *>> Fragment.showChildFragment(
    containerViewId: Int,
    tag: String = F::class.java.name,
    shouldHideOthers: Boolean = true,
    animate: Boolean = true,
    animEnter: Int = R.anim.slide_in,
    animExit: Int = R.anim.slide_out,
    animPopEnter: Int = R.anim.back_slide_in,
    animPopExit: Int = R.anim.back_slide_out
) {
    // The as? cast makes a tag held by a fragment of another type count as missing. A new F is
    // then added under the same tag.
    val existingFragment: F? = childFragmentManager.findFragmentByTag(tag) as? F

    val fragment: F = existingFragment ?: F::class.java.getConstructor().newInstance()

    val transaction = childFragmentManager.beginTransaction()
    if (animate) {
        transaction.setCustomAnimations(animEnter, animExit, animPopEnter, animPopExit)
    } else {
        // Zero resources turn off the transaction animations.
        transaction.setCustomAnimations(0, 0, 0, 0)
    }

    if (existingFragment != null) {
        transaction.show(fragment)
    } else {
        transaction.add(containerViewId, fragment, tag)
    }

    if (shouldHideOthers) {
        // A freshly created fragment is not yet in this list, since the transaction is
        // uncommitted. Hidden fragments stay added, and DialogFragments are never hidden.
        childFragmentManager.fragments.forEach {
            if (it != fragment && it !is DialogFragment) {
                transaction.hide(it)
            }
        }
    }

    // Nothing goes on the back stack, so Back does not undo this switch.
    transaction.commitAllowingStateLoss()
}


/**
 * The default theme is read when this function is called, so the fragment must already have a
 * context.
 */
fun Fragment.getColorCompat(
    @ColorRes id: Int,
    theme: Resources.Theme? = requireContext().theme
): Int {
    return ResourcesCompat.getColor(
        /* res = */ resources,
        /* id = */ id,
        /* theme = */ theme
    )
}

fun Fragment.getDrawableCompat(@DrawableRes id: Int): Drawable? {
    return AppCompatResources.getDrawable(requireContext(), id)
}

/**
 * The value is computed on first access, but the default theme argument is still read when this
 * function is called. Calling it with the default therefore needs an attached context right away.
 */
fun Fragment.getColorCompatLazy(
    @ColorRes id: Int,
    theme: Resources.Theme? = requireContext().theme
): Lazy<Int> = lazy {
    getColorCompat(id = id, theme = theme)
}

fun Fragment.getDrawableCompatLazy(@DrawableRes id: Int): Lazy<Drawable?> = lazy {
    getDrawableCompat(id = id)
}

/**
 * getString runs on first read, so that read must happen while the fragment is attached.
 */
fun Fragment.getStringLazy(@StringRes resId: Int): Lazy<String> = lazy {
    getString(resId)
}
