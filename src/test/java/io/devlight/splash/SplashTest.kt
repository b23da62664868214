/*
 * Starts the splash screen twice, with remote config versions 181 and 182, and checks which screen
 * it opens by the key awaitOpened reports. Version 181 must lead to AUTH, and 182 to UPDATE_APP.
 */
package io.devlight.splash

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.devlight.auth.ScreenTestKit.awaitOpened
import io.devlight.auth.ScreenTestKit.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app starts (the manifest's Application) and the launcher screen opens the next one. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @Test
    fun `the splash opens auth, or the update screen when the remote version is above 181`() {
        // The value is set before each launch so that the splash reads it.
        FirebaseRemoteConfig.getInstance().setRemoteValues(mapOf("version" to 181L))
        launch(SplashActivity::class.java)
        assertEquals("AUTH", awaitOpened().first)

        // 182 is the first value above 181, so the update screen is expected.
        FirebaseRemoteConfig.getInstance().setRemoteValues(mapOf("version" to 182L))
        launch(SplashActivity::class.java)
        assertEquals("UPDATE_APP", awaitOpened().first)
    }
}
