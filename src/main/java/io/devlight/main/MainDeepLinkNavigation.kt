package io.devlight.main

import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.navigation.Navigable

/**
 * Routes a Firebase dynamic link inside the main screen: switches to the tab it names and opens
 * its screens there. Returns whether the link is consumed; an unconsumed link stays pending for
 * the screen the tab opens (for example the doctor catalogue reads its filters from it).
 */
internal suspend fun Navigable.openFirebaseDeepLink(activity: MainActivity, info: FirebaseDeepLinkInfo?): Boolean =
    FirebaseDeepLinkHandler(activity).handle(info)

/**
 * Routes a web link already parsed by the backend ([DeepLinkInfoModel]) inside the main screen.
 * Returns whether the link is consumed, like [openFirebaseDeepLink].
 */
internal suspend fun Navigable.openWebUrlDeepLink(activity: MainActivity, info: DeepLinkInfoModel): Boolean =
    WebUrlDeepLinkHandler(activity).invoke(info)

/**
 * Opens a link given as a plain web address (for example a loyalty card target): the backend
 * parses it into a deep link, which is then routed like any other web link.
 */
internal fun Navigable.openDeepLink(activity: MainActivity, url: String) {
    activity.viewModel.openWebUrl(url) { info -> openWebUrlDeepLink(activity, info) }
}
