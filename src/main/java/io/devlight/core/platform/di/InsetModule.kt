/*
 * Kodein module whose multiton bindings are keyed by an AppCompatActivity, so each activity gets
 * its own OverlayHelper, SoftKeyboardStateHelper and ViewByTagRetriever, reused on later lookups
 * with that same activity. Silent override is allowed, so a later module may replace these
 * bindings without declaring it.
 */
package io.devlight.core.platform.di

import androidx.appcompat.app.AppCompatActivity
import io.devlight.core.platform.toolbox.helper.inset.InsetsAware
import io.devlight.core.platform.toolbox.helper.inset.OverlayHelper
import io.devlight.core.platform.toolbox.helper.inset.SoftKeyboardStateHelper
import io.devlight.core.platform.toolbox.helper.inset.ViewByTagRetriever
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.multiton

val insetModule = DI.Module(name = "insetModule", allowSilentOverride = true) {
    bind<OverlayHelper>() with multiton { activity: AppCompatActivity ->
        OverlayHelper(activity)
    }

    bind<SoftKeyboardStateHelper>() with multiton { activity: AppCompatActivity ->
        SoftKeyboardStateHelper(activity)
    }

    // Resolving both helpers with arg = activity hands the retriever the instances already cached
    // for that activity, not fresh ones.
    bind<ViewByTagRetriever>() with multiton { activity: AppCompatActivity ->
        ViewByTagRetriever(
                activity = activity,
                insetsAwares = arrayOf<InsetsAware>(
                        instance<AppCompatActivity, OverlayHelper>(arg = activity),
                        instance<AppCompatActivity, SoftKeyboardStateHelper>(arg = activity)
                )
        )
    }
}
