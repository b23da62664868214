/*
 * Retrofit asks each call adapter factory about every service method's return type. This one
 * accepts only Call<ResponseNetModel<X>> and answers null otherwise, so other factories are tried.
 * The adapter it returns is built with X.
 */
package io.devlight.data.network.impl.factory.call

import io.devlight.data.network.impl.calladapter.ResponseNetModelCallAdapter
import io.devlight.data.network.model.base.response.ResponseNetModel
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Serves service methods that return ResponseNetModel<X> (as suspend functions: Call<ResponseNetModel<X>>);
 * the body is converted as X.
 */
class ResponseNetModelCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val callType = getParameterUpperBound(0, returnType)
        // A raw ResponseNetModel without a type argument is declined as well.
        if (getRawType(callType) != ResponseNetModel::class.java || callType !is ParameterizedType) return null
        return ResponseNetModelCallAdapter<Any>(getParameterUpperBound(0, callType))
    }

    companion object {
        fun create() = ResponseNetModelCallAdapterFactory()
    }
}
