package com.quickblox.sample.conference.kotlin.executor

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import java.util.concurrent.Executors

/**
 * Runs the blocking QuickBlox requests off the main thread and hands each result to its callback
 * on the main thread.
 */
class Executor {
    private val worker = Executors.newCachedThreadPool()
    private val main = Handler(Looper.getMainLooper())

    fun <T> addTask(task: () -> T, callback: (Result<T>) -> Unit) {
        worker.execute {
            val result = runCatching(task)
            main.post { callback(result) }
        }
    }
}

/**
 * A QuickBlox callback that hands its answer on as a Result.
 */
fun <T> resultCallback(callback: (Result<T>) -> Unit): QBEntityCallback<T> = object : QBEntityCallback<T> {
    override fun onSuccess(result: T, params: Bundle?) = callback(Result.success(result))

    override fun onError(e: QBResponseException) = callback(Result.failure(e))
}
