package com.torrovo.sdk.endpoint.service.post;

import com.torrovo.sdk.model.response.base.TorrovoBaseResponse;
import com.torrovo.sdk.model.response.credit_void.TorrovoCreditVoid;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Credit void call. It sends the same fields as capture, but the reply is parsed as the generic
 * base response wrapping TorrovoCreditVoid.
 */
public interface TorrovoCreditVoidService {
    @FormUrlEncoded
    @POST(".")
    Call<TorrovoBaseResponse<TorrovoCreditVoid>> creditVoid(
                                                          @Field("action") String action,
                                                          @Field("client_key") String client_key,
                                                          @Field("trans_id") String trans_id,
                                                          @Field("amount") String amount,
                                                          @Field("hash") String hash
    );
}
