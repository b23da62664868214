/*
 * Builds the Kodein container from the app's own preference and network modules and points both
 * base URLs at one MockWebServer. The tests then call the net sources and inspect the recorded
 * requests. MockWebServer serves queued responses in order, and takeRequest returns requests in
 * the order they arrived, so each test queues a whole exchange (the failure, the refresh, the
 * retry) before it makes the call. Tokens are held in MutableProxy bindings from the container and
 * are seeded in setUp, so the tests can see what the refresh logic writes to them and what it
 * clears.
 */
package io.devlight.data.network

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import io.devlight.core.common.exception.ApiException
import io.devlight.core.common.language.Language
import io.devlight.core.common.proxy.MutableProxy
import io.devlight.core.common.proxy.Proxy
import io.devlight.data.local.preference.di.localDataModule
import io.devlight.data.network.impl.di.GenericApiServiceProvider
import io.devlight.data.network.impl.di.apiModule
import io.devlight.data.network.impl.di.apiServiceModule
import io.devlight.data.network.impl.di.netSourceModule
import io.devlight.data.network.impl.service.AuthApiService
import io.devlight.data.network.model.deeplink.DeepLinkInfoNetModel
import io.devlight.data.network.source.AuthNetSource
import io.devlight.data.network.source.DoctorAppointmentNetSource
import io.devlight.data.network.source.TelemedNetSource
import io.devlight.data.network.source.UserNetSource
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.DirectDI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.singleton
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/**
 * The network layer as the app's container builds it (apiModule, apiServiceModule, netSourceModule,
 * the preference modules), against a mock server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkTest {

    /**
     * A new server for each test instance, so no queued responses or recorded requests carry over
     * between tests.
     */
    private val server = MockWebServer()
    private lateinit var di: DirectDI

    @Before
    fun setUp() {
        // The server has to be started before url() is read, because the port is assigned at
        // start.
        server.start()
        val url = server.url("/").toString()
        di = DI {
            // localDataModule is an array of modules, so it is spread into importAll. It provides
            // the token proxies read below.
            importAll(*localDataModule)
            import(apiModule)
            import(apiServiceModule)
            import(netSourceModule)
            bind<Context>() with instance(RuntimeEnvironment.getApplication())
            // BASE_URL and TELEMED_URL point at the same server, so REST calls and RPC calls share
            // a single response queue and a single request log.
            bind<String>(tag = "BASE_URL") with instance(url)
            bind<String>(tag = "TELEMED_URL") with instance(url)
            // The language proxy is fixed, so language-dependent parts of a request do not vary
            // between runs.
            bind<Proxy<Language>>(tag = "LANGUAGE") with instance(Proxy { Language.UA })
        }.direct
        // The seeded tokens are what the first request sends ("Bearer t1") and what the refresh
        // body carries ("r1").
        token.set("t1")
        refreshToken.set("r1")
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * These getters resolve the binding on every read. The assertions after a refresh depend on
     * the container returning the same proxy that the network code wrote to.
     */
    private val token get() = di.instance<MutableProxy<String>>(tag = "TOKEN")
    private val refreshToken get() = di.instance<MutableProxy<String>>(tag = "REFRESH_TOKEN")

    private fun enqueue(code: Int, body: String) = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    /**
     * A successful refresh that replaces the pair t1/r1 with t2/r2.
     */
    private fun refreshed() = enqueue(200, """{"token":"t2","refresh_token":"r2"}""")

    @Test
    fun `401 refreshes the token and retries once with it`() = runBlocking {
        // Queues the whole exchange: the first call fails with 401, the refresh succeeds, and the
        // retry succeeds.
        enqueue(401, """{"message":"expired"}""")
        refreshed()
        enqueue(200, """{"id":5,"phone":"380"}""")

        assertEquals(5L, di.instance<UserNetSource>().getUser().id)
        // The three recorded requests come out in order: the original call with the old token, the
        // refresh call carrying the old refresh token, and the retry with the new token.
        assertEquals("Bearer t1", server.takeRequest().getHeader("Authorization"))
        assertTrue(server.takeRequest().body.readUtf8().contains("\"refresh_token\": \"r1\""))
        assertEquals("Bearer t2", server.takeRequest().getHeader("Authorization"))
        // The refresh stored both new tokens in their proxies.
        assertEquals("t2" to "r2", token.get() to refreshToken.get())

        // a second 401 after the refresh is not retried again, and the tokens are dropped
        enqueue(401, """{"message":"expired"}""")
        // The refresh succeeds, but the retry gets 401 again.
        refreshed()
        enqueue(401, """{"message":"expired"}""")
        try {
            di.instance<UserNetSource>().getUser()
            // Reaching this line means the second 401 did not surface as an ApiException.
            fail()
        } catch (e: ApiException) {
            assertEquals(401, e.httpCode)
        }
        // Six requests in all: three in the first round and three in this one. A further retry
        // after the second 401 would make seven.
        assertEquals(6, server.requestCount)
        // Both tokens are cleared to empty strings after the retried call fails again.
        assertEquals("" to "", token.get() to refreshToken.get())
    }

    @Test
    fun `RPC JWT errors 13, 14 and 401 refresh the token and retry once`() = runBlocking {
        // Each JWT error code is sent inside an HTTP 200 body, so the refresh is triggered by the
        // RPC error_code and not by the HTTP status.
        for (code in listOf(13, 14, 401)) {
            // Resets the token, because the previous iteration's refresh left t2 in place.
            token.set("t1")
            enqueue(200, """{"host":"h","timing":1,"error_code":$code,"error_message":"jwt"}""")
            refreshed()
            enqueue(200, """{"host":"h","timing":1,"error_code":0,"data":{"connection_url":"ws://c","token":"p"}}""")

            // The result comes from the retried response, which is the third one queued.
            assertEquals("p", di.instance<TelemedNetSource>().getPushToken()?.token)
            // Unlike the REST calls, the RPC calls carry the token as a jwt field in the body. The
            // first request sends t1, the refresh request is skipped, and the retry sends t2.
            assertTrue(server.takeRequest().body.readUtf8().contains("\"jwt\": \"t1\""))
            server.takeRequest()
            assertTrue(server.takeRequest().body.readUtf8().contains("\"jwt\": \"t2\""))
        }
        // not found gives null, other codes throw with the RPC host and message
        enqueue(200, """{"host":"h","timing":1,"error_code":19}""")
        // Only one response is queued, so error 19 has to end the call as null, with no refresh
        // and no retry.
        assertNull(di.instance<TelemedNetSource>().getPushToken())
        enqueue(200, """{"host":"h","timing":1,"error_code":2,"error_message":"boom"}""")
        try {
            di.instance<TelemedNetSource>().getPushToken()
            fail()
        } catch (e: ApiException) {
            // The exception carries the RPC host, the RPC error code, its message and the HTTP
            // status. The status here is 200, because the error sat inside a successful response.
            assertEquals(listOf<Any>("h", 2, "boom", 200), listOf(e.host, e.code, e.details, e.httpCode))
        }
    }

    @Test
    fun `error bodies become ApiException, status codes reach ResponseNetModel`() = runBlocking {
        // A non-2xx body with a message and a code.
        enqueue(409, """{"message":"Already exists","code":77}""")
        try {
            di.instance<UserNetSource>().getUser()
            fail()
        } catch (e: ApiException) {
            // The body's code and message become the exception's code and details, and the HTTP
            // status is kept separately.
            assertEquals(listOf<Any>(77, "Already exists", 409), listOf(e.code, e.details, e.httpCode))
            // method records which endpoint failed, so the error can be traced to
            // /patient/profile.
            assertTrue(e.method.endsWith("/patient/profile"))
        }

        val auth = di.instance<AuthNetSource>()
        // Non-200 success codes still parse the body. response.code shows the actual status, so
        // callers can tell, for example, 201 from 208.
        for (code in listOf(200, 201, 206, 208)) {
            enqueue(code, """{"token":"a","refresh_token":"b"}""")
            val response = auth.signIn("380", "pass")
            assertEquals(code to "a", response.code to response.body?.token)
        }
        // a wrong SMS code (406) is a result without data, not an error
        enqueue(406, """{"message":"Wrong code"}""")
        // A 406 here is returned as a result: the code and message are set and the body is null,
        // rather than an ApiException being thrown.
        val wrongCode = auth.restorePasswordConfirmSmsCode("380", "0000")
        assertEquals(406 to "Wrong code", wrongCode.code to wrongCode.message)
        assertNull(wrongCode.body)
        enqueue(406, """{"message":"Promo code is not valid"}""")
        // For the promo check, the 406 message itself becomes the result's body.
        assertEquals("Promo code is not valid", di.instance<DoctorAppointmentNetSource>().checkPromoCode(1, "X").body)
    }

    @Test
    fun `profile dates are seconds, the other client's are milliseconds`() = runBlocking {
        val json = """{"weburl":"w","type":"t","date":1500}"""
        // The default Gson reads the number as milliseconds, so 1500 stays 1500 ms.
        assertEquals(1500L, di.instance<Gson>().fromJson(json, DeepLinkInfoNetModel::class.java).date?.time)
        // The converter tagged RETROFIT_DATE_SECOND_CONVERTER reads the same number as seconds:
        // 1500 becomes 1,500,000 ms.
        assertEquals(
            1_500_000L,
            di.instance<Gson>(tag = "RETROFIT_DATE_SECOND_CONVERTER").fromJson(json, DeepLinkInfoNetModel::class.java).date?.time
        )
        enqueue(200, """{"id":5,"phone":"380","date_of_birth":86400}""")
        // The profile's date_of_birth of 86400 becomes 86,400,000 ms, which shows the user client
        // parses dates as seconds.
        assertEquals(86_400_000L, di.instance<UserNetSource>().getUser().dateOfBirthUtc?.time)
    }

    @Test
    fun `a binding made by GenericApiServiceProvider creates the service it names`() {
        // Reuses the Retrofit instance the container built, so the service is created against the
        // mock server's configuration.
        val retrofit = di.instance<Retrofit>()
        val service = DI {
            bind<Retrofit>(tag = "R") with instance(retrofit)
            // The provider receives only the tag of a Retrofit binding and a service interface. It
            // looks up Retrofit by that tag inside the same container and creates the service from
            // it.
            bind<Any>(tag = "AUTH") with singleton(creator = GenericApiServiceProvider("R", AuthApiService::class.java))
        }.direct.instance<Any>(tag = "AUTH")
        // The binding is typed as Any, so this check is what confirms the created object is the
        // named interface.
        assertTrue(service is AuthApiService)
    }
}
