/*
 * Adapts a Retrofit call so that its result arrives as a ResponseNetModel holding the request URL,
 * status code, an optional message and the body. adapt wraps each call in ResponseNetModelCall,
 * which enqueues the underlying call and translates its callback. The CallDelegate base forwards
 * cancel, request, state queries and timeout to that underlying call. A 2xx status becomes a
 * successful Response wrapping the model. Any other status reaches onFailure as an HttpException,
 * and transport errors pass through unchanged. Only asynchronous enqueue is supported.
 */
package io.devlight.data.network.impl.calladapter

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import io.devlight.core.common.extension.getNonNull
import io.devlight.data.network.impl.extension.getMemberStringOrEmpty
import io.devlight.data.network.model.base.response.ResponseNetModel

import java.lang.reflect.Type

import okhttp3.Request

import okio.Timeout

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

@Suppress("unused")
class ResponseNetModelCallAdapter<R>(private val responseType: Type) : CallAdapter<R, Call<ResponseNetModel<R>>> {

    /**
     * This is the body type Retrofit deserializes, exactly as passed to the constructor, not the
     * ResponseNetModel wrapper.
     */
    override fun responseType(): Type = responseType

    override fun adapt(call: Call<R>): Call<ResponseNetModel<R>> = ResponseNetModelCall(call)

    /**
     * Base for a call that exposes one result type while running a call of another type. enqueue
     * and clone are final and route to enqueueImpl and cloneImpl, so subclasses supply only those
     * two.
     */
    abstract class CallDelegate<TIn, TOut>(protected val proxy: Call<TIn>) : Call<TOut> {

        // Synchronous execution throws NotImplementedError, so callers must go through enqueue.
        override fun execute(): Response<TOut> =
            throw NotImplementedError()

        final override fun enqueue(callback: Callback<TOut>) =
            enqueueImpl(callback)

        final override fun clone(): Call<TOut> =
            cloneImpl()

        override fun cancel() {
            proxy.cancel()
        }

        override fun request(): Request =
            proxy.request()

        override fun isExecuted(): Boolean =
            proxy.isExecuted

        override fun isCanceled(): Boolean =
            proxy.isCanceled

        override fun timeout(): Timeout =
            proxy.timeout()

        abstract fun enqueueImpl(callback: Callback<TOut>)

        abstract fun cloneImpl(): Call<TOut>
    }

    class ResponseNetModelCall<T>(proxy: Call<T>) : CallDelegate<T, ResponseNetModel<T>>(proxy) {

        override fun enqueueImpl(callback: Callback<ResponseNetModel<T>>) {
            proxy.enqueue(object : Callback<T> {

                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // Only codes 200 to 299 count as success. A 404, for example, skips the model
                    // and goes to onFailure as an HttpException.
                    if (response.code() in 200..299) {
                        // Prefer the "message" from the error body, otherwise fall back to the HTTP status message
                        val errorMessage: String? = (response.errorBody()?.let { errorBody ->
                            try {
                                Gson().fromJson<JsonObject>(
                                    errorBody.string(),
                                    object : TypeToken<JsonObject>() {}.type
                                ).getMemberStringOrEmpty("message")
                            } catch (ex: Exception) {
                                // A body that cannot be read or parsed as a JSON object yields
                                // null here, so the HTTP status message is tried instead.
                                null
                            }
                        }?.takeIf { it.isNotEmpty() }
                            ?: response.message().takeIf { it.length > 2 }.getNonNull())
                            .takeIf { it.isNotEmpty() }
                        // The wrapper, not the underlying call, is reported as the call, so the
                        // callback sees the same object it enqueued.
                        callback.onResponse(
                            this@ResponseNetModelCall,
                            Response.success(
                                ResponseNetModel(
                                    url = response.raw().request.url.toString(),
                                    code = response.code(),
                                    message = errorMessage,
                                    body = response.body()
                                )
                            )
                        )
                    } else {
                        callback.onFailure(this@ResponseNetModelCall, HttpException(response))
                    }
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    callback.onFailure(this@ResponseNetModelCall, t)
                }
            })
        }

        /**
         * Clones the underlying call as well, giving a fresh wrapper that can be enqueued again
         * independently of this one.
         */
        override fun cloneImpl() =
            ResponseNetModelCall(proxy.clone())
    }
}
