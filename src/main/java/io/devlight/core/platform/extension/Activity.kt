/*
 * Extension helpers for Android activities and fragments: finding attached or visible BaseFragment
 * instances, reading night mode, wiring a back button, running fragment transactions committed
 * with state loss allowed, and showing a Spotlight tutorial overlay. The reified variants build
 * the fragment through its public no-argument constructor by reflection, then delegate to the
 * instance-taking functions, so both share the same default slide animations, tag and back-stack
 * handling. findAndSetFragment reuses a fragment found by tag or creates one, rebuilds its
 * arguments through BundleBuilder, then shows or adds it and can hide the others in one
 * transaction. None of the transactions check saved state first; they rely on
 * commitAllowingStateLoss.
 */
package io.devlight.core.platform.extension

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.util.TypedValue
import android.view.View
import androidx.annotation.AnimRes
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.effet.FlickerEffect
import com.takusemba.spotlight.shape.Circle
import io.devlight.core.platform.R
import io.devlight.core.platform.base.fragment.BaseFragment
import io.devlight.core.platform.bundle.BundleBuilder

/**
 * Keeps, in fragment manager order, only fragments that are currently added and are BaseFragment
 * instances; fragments of other types are dropped.
 */
val FragmentActivity.addedBaseFragments: List<BaseFragment<*, *, *, *>>
    get() = supportFragmentManager.fragments
        .filterNotNull()
        .filter { it.isAdded }
        .filterIsInstance<BaseFragment<*, *, *, *>>()

/**
 * Returns the first visible BaseFragment in manager order; the safe cast after firstOrNull only
 * narrows the type and yields null when nothing matches.
 */
val FragmentActivity.topVisibleBaseFragment: BaseFragment<*, *, *, *>?
    get() = supportFragmentManager.fragments.firstOrNull { it.isVisible && it is BaseFragment<*, *, *, *> }
        .let { it as? BaseFragment<*, *, *, *> }

/**
 * Masks uiMode with UI_MODE_NIGHT_MASK; a null resources or configuration gives null, which, like
 * UI_MODE_NIGHT_UNDEFINED, falls to the else branch and reports false.
 */
fun Activity.isNightModeEnabled() = resources?.run {
    configuration?.run { uiMode and Configuration.UI_MODE_NIGHT_MASK }
}.let {
    when (it) {
        Configuration.UI_MODE_NIGHT_YES -> true
        Configuration.UI_MODE_NIGHT_NO -> false
        else -> false
    }
}

/**
 * True once the activity is finishing or already destroyed, so callers can skip UI work on it.
 */
val Activity.isDead: Boolean
    get() = isDestroyed || isFinishing

inline fun <reified T : Activity> Activity.startActivity() =
    startActivity(Intent(this, T::class.java))

/**
 * Does nothing if the layout has no R.id.btn_back view. On click, allowClick gates the action, and
 * afterBackPressed runs after onBackPressed with the clicked view.
 */
fun Activity.setupBackButton(
    allowClick: () -> Boolean = { true },
    afterBackPressed: ((View) -> Unit)? = null,
) {
    val btnBack = findViewById<View>(R.id.btn_back)
    btnBack?.let {
        object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (v == null) return
                if (allowClick()) {
                    onBackPressed()
                    afterBackPressed?.invoke(v)
                }
            }
        }.setClickListenerTo(it)
    }
}

/**
 * Looks up btn_back in the fragment's view, so it must be called once the view exists; before that
 * the view is null and nothing is wired. If the fragment is detached, the back press is skipped
 * but afterBackPressed still runs.
 */
fun Fragment.setupBackButton(
    allowClick: () -> Boolean = { true },
    afterBackPressed: ((View) -> Unit)? = null,
) {
    val btnBack = view?.findViewById<View>(R.id.btn_back)
    btnBack?.setOnClickListener {
        if (allowClick()) {
            activity?.onBackPressed()
            afterBackPressed?.invoke(btnBack)
        }
    }
}


/**
 * Adds on top of whatever the container already holds. The tag serves both for lookup and as the
 * back-stack entry name; by default it is the class name, so repeated adds of one class share a
 * tag.
 */
fun FragmentActivity.addAllowingStateLoss(
    fragment: Fragment,
    containerViewId: Int,
    @AnimRes enterAnimation: Int = R.anim.slide_in,
    @AnimRes exitAnimation: Int = R.anim.slide_out,
    @AnimRes popEnterAnimation: Int = R.anim.back_slide_in,
    @AnimRes popExitAnimation: Int = R.anim.back_slide_out,
    tag: String = fragment::class.java.name,
    addToBackStack: Boolean = true
) {
    supportFragmentManager.beginTransaction().apply {
        setCustomAnimations(
            enterAnimation,
            exitAnimation,
            popEnterAnimation,
            popExitAnimation
        )
        add(containerViewId, fragment, tag)
        if (addToBackStack) {
            addToBackStack(tag)
        }
        // Allows the commit after onSaveInstanceState without throwing, but the transaction can be
        // lost if the activity state is later restored.
        commitAllowingStateLoss()
    }
}

inline fun <reified F : Fragment> FragmentActivity.addAllowingStateLoss(
    containerViewId: Int,
    @AnimRes enterAnimation: Int = R.anim.slide_in,
    @AnimRes exitAnimation: Int = R.anim.slide_out,
    @AnimRes popEnterAnimation: Int = R.anim.back_slide_in,
    @AnimRes popExitAnimation: Int = R.anim.back_slide_out,
    tag: String = F::class.java.name,
    addToBackStack: Boolean = true
) {
    // getConstructor() needs a public no-argument constructor; without one, NoSuchMethodException
    // is thrown.
    addAllowingStateLoss(
        fragment = F::class.java.getConstructor().newInstance(),
        containerViewId = containerViewId,
        enterAnimation = enterAnimation,
        exitAnimation = exitAnimation,
        popEnterAnimation = popEnterAnimation,
        popExitAnimation = popExitAnimation,
        tag = tag,
        addToBackStack = addToBackStack
    )
}

/**
 * replace removes the fragments in the container before adding this one; with addToBackStack, back
 * restores them using the pop animations.
 */
fun FragmentActivity.replaceAllowingStateLoss(
    fragment: Fragment,
    containerViewId: Int,
    @AnimRes enterAnimation: Int = R.anim.slide_in,
    @AnimRes exitAnimation: Int = R.anim.slide_out,
    @AnimRes popEnterAnimation: Int = R.anim.back_slide_in,
    @AnimRes popExitAnimation: Int = R.anim.back_slide_out,
    tag: String = fragment::class.java.name,
    addToBackStack: Boolean = true
) {
    supportFragmentManager.beginTransaction().apply {
        setCustomAnimations(enterAnimation, exitAnimation, popEnterAnimation, popExitAnimation)
        replace(containerViewId, fragment, tag)
        if (addToBackStack) {
            addToBackStack(tag)
        }
        commitAllowingStateLoss()
    }
}


inline fun <reified F : Fragment> FragmentActivity.replaceAllowingStateLoss(
    containerViewId: Int,
    @AnimRes enterAnimation: Int = R.anim.slide_in,
    @AnimRes exitAnimation: Int = R.anim.slide_out,
    @AnimRes popEnterAnimation: Int = R.anim.back_slide_in,
    @AnimRes popExitAnimation: Int = R.anim.back_slide_out,
    tag: String = F::class.java.name,
    addToBackStack: Boolean = true
) {
    replaceAllowingStateLoss(
        fragment = F::class.java.getConstructor().newInstance(),
        containerViewId = containerViewId,
        enterAnimation = enterAnimation,
        exitAnimation = exitAnimation,
        popEnterAnimation = popEnterAnimation,
        popExitAnimation = popExitAnimation,
        tag = tag,
        addToBackStack = addToBackStack
    )
}

/**
 * The lookup runs on first access and its result is cached, including null, so reading it before
 * setContentView keeps null for good.
 */
inline fun <reified T : View> Activity.viewById(resId: Int): Lazy<T?> = lazy { findViewById(resId) }

// Shows the fragment with the given tag if it exists, otherwise adds a new instance of T.
inline fun <reified T : BaseFragment<*, *, *, *>> FragmentActivity.findAndSetFragment(
    containerViewId: Int,
    tag: String = T::class.java.name,
    animate: Boolean = true,
    shouldHideOthers: Boolean = true,
    addToBackStack: Boolean = false,
    @AnimRes animEnter: Int = R.anim.slide_in,
    @AnimRes animExit: Int = R.anim.slide_out,
    @AnimRes animPopEnter: Int = R.anim.back_slide_in,
    @AnimRes animPopExit: Int = R.anim.back_slide_out,
    args: BundleBuilder.() -> Unit = {}
) {
    // Because of the as? cast, a fragment under this tag that is not a BaseFragment counts as
    // absent, and a new T is added under the same tag. A found fragment may also be a different
    // BaseFragment subclass than T.
    val existingFragment = supportFragmentManager.findFragmentByTag(tag) as? BaseFragment<*, *, *, *>
    val isExistingFragment = existingFragment != null
    val notNullFragment =
        existingFragment ?: T::class.java.getConstructor().newInstance()
    // The current arguments (null for a fresh instance) seed the BundleBuilder before args is
    // applied.
    notNullFragment.arguments =
        BundleBuilder(notNullFragment.arguments).apply { args() }.build()

    supportFragmentManager.beginTransaction().apply {
        if (animate) {
            setCustomAnimations(
                animEnter,
                animExit,
                animPopEnter,
                animPopExit
            )
        } else {
            // Zero for all four slots means no animation.
            setCustomAnimations(
                0,
                0,
                0,
                0
            )
        }
        // A found fragment is shown instead of added again, so its existing instance is reused.
        if (isExistingFragment) {
            show(notNullFragment)
        } else {
            add(
                containerViewId,
                notNullFragment,
                tag
            )
        }
        if (addToBackStack) {
            addToBackStack(tag)
        }
        // Hides every other fragment in the manager, in any container, except DialogFragments.
        // This happens in the same transaction as the show or add.
        if (shouldHideOthers) {
            supportFragmentManager.fragments.forEach {
                if (it != notNullFragment && it !is DialogFragment) {
                    hide(it)
                }
            }
        }
        commitAllowingStateLoss()
    }
}

/**
 * radius is in dp and is converted to px, but flickerEffectSize is added to the pixel value
 * unconverted. Example: radius 24 at density 2.0 gives a 48 px circle and a 53 px flicker.
 */
fun Activity.showTutorial(
    tutorialView: View,
    anchorView: View,
    duration: Long,
    radius: Float,
    flickerEffectSize: Float = 5f
) {
    val radiusInPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, radius, resources.displayMetrics
    )
    // Waits until the anchor is about to draw, so it has been laid out before the target is built.
    anchorView.doOnPreDraw {
        val surfaceColor = ContextCompat.getColor(this, R.color.surface)
        val target = Target.Builder()
            .setAnchor(anchorView)
            .setShape(Circle(radiusInPx))
            .setEffect(
                FlickerEffect(
                    radiusInPx + flickerEffectSize,
                    surfaceColor
                )
            )
            .setOverlay(tutorialView)
            .build()

        val spotlight = Spotlight.Builder(this)
            .setTargets(target)
            .setBackgroundColorRes(R.color.primary_92)
            .setDuration(duration)
            .build()

        // Tapping the overlay calls next(), which moves past the only target set here.
        tutorialView.setOnClickListener {
            spotlight.next()
        }

        spotlight.start()
    }
}
