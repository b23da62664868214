package io.devlight.firebase

import android.content.Intent
import android.net.Uri
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.devlight.auth.ScreenTestKit.awaitOpened
import io.devlight.auth.ScreenTestKit.di
import io.devlight.auth.ScreenTestKit.launch
import io.devlight.data.repository.DeepLinkRepository
import io.devlight.navigation.Navigable
import io.devlight.splash.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A web link that opens the app: the splash hands it to the auth screen, whose splash has the backend parse it and keeps it for the main screen. */
@RunWith(RobolectricTestRunner::class)
class WebDeepLinkTest {

    @Test
    fun `a web link to a laboratory is handed to the auth screen and parsed into a laboratory page link`() {
        FirebaseRemoteConfig.getInstance().setRemoteValues(mapOf("version" to 181L))
        val url = "https://localhost/lab/vita?city=riverton"
        launch(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        val (screen, intent) = awaitOpened()
        assertEquals("AUTH", screen)
        assertEquals(url, intent.getStringExtra(Navigable.EXTRA_KEY_AUTH_PENDING_WEB_DEEP_LINK_URL))
        // what the auth screen's splash step does with it
        runBlocking(Dispatchers.IO) { di<DeepLinkRepository>().parseAndSaveWebUrlToDeepLinkInfo(url) }
        val link = di<DeepLinkRepository>().getDeepLinkInfo(false)!!
        assertEquals(listOf<Any?>("lab_brand_page", 1L, 1L), listOf(link.type, link.labBrandId, link.cityId))
    }
}
