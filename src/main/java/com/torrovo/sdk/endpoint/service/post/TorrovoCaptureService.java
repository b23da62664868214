/*
 * Declares the Retrofit call that posts a capture as a form-encoded body of action, client key,
 * transaction id, amount and hash to the base URL itself, since "." resolves to it, returning
 * TorrovoCaptureResponse.
 */
package com.torrovo.sdk.endpoint.service.post;

import com.torrovo.sdk.model.response.capture.TorrovoCaptureResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TorrovoCaptureService {
    @FormUrlEncoded
    @POST(".")
    Call<TorrovoCaptureResponse> capture(
                                        @Field("action") String action,
                                        @Field("client_key") String client_key,
                                        @Field("trans_id") String trans_id,
                                        @Field("amount") String amount,
                                        @Field("hash") String hash
    );
}
