package io.devlight.testing

import java.net.BindException

/**
 * The backend stand-in (stubs/backend) for tests: started once in the test JVM, on the ports of its settings, which
 * the app's setting (res/values/settings.xml) points at. Gives tests its billing and doctor-side switches
 * (`store.setPaid`, `store.lastSmsCode`, `telemed.setPaid`, `telemed.setOrderStatus` ...).
 */
object TestBackend {

    val servers: backend.Main by lazy { start(attempts = 120) }

    private fun start(attempts: Int): backend.Main =
        try {
            backend.Main.start(backend.Main.settings())
        } catch (e: BindException) {
            // another test JVM on this machine holds the ports: wait for it to end
            if (attempts == 0) throw e
            Thread.sleep(1000)
            start(attempts - 1)
        }
}
