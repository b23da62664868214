/*
 * Sends a Google Pay payment as one form-encoded POST to the base URL. The caller passes every
 * value as a String, including the payment token and a ready-made hash, and Retrofit maps each
 * argument to the field named in its annotation. Calling googlePay only builds a Call. Nothing is
 * sent until execute or enqueue runs, and the reply is parsed as TorrovoGooglePayResponse.
 */
package com.torrovo.sdk.endpoint.service.post;

import com.torrovo.sdk.model.response.google_pay.TorrovoGooglePayResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TorrovoGooglePayService {
    /**
     * The 24 parameters match fields by position only, so their order here must stay in step with
     * every caller. A null argument leaves that field out of the body, which is how a field is
     * skipped. async is a String, so the caller decides its exact text.
     */
    @FormUrlEncoded
    @POST(".")
    Call<TorrovoGooglePayResponse> googlePay(
                                            @Field("action") String action,
                                            @Field("async") String async,
                                            @Field("client_key") String client_key,
                                            @Field("channel_id") String channel_id,
                                            @Field("order_id") String order_id,
                                            @Field("order_amount") String order_amount,
                                            @Field("order_currency") String order_currency,
                                            @Field("order_description") String order_description,
                                            @Field("payment_token") String payment_token,
                                            @Field("payer_first_name") String payer_first_name,
                                            @Field("payer_last_name") String payer_last_name,
                                            @Field("payer_middle_name") String payer_middle_name,
                                            @Field("payer_birthday") String payer_birthday,
                                            @Field("payer_address") String payer_address,
                                            @Field("payer_country") String payer_country,
                                            @Field("payer_state") String payer_state,
                                            @Field("payer_city") String payer_city,
                                            @Field("payer_zip") String payer_zip,
                                            @Field("payer_email") String payer_email,
                                            @Field("payer_phone") String payer_phone,
                                            @Field("payer_ip") String payer_ip,
                                            @Field("term_url_3ds") String term_url_3ds,
                                            @Field("auth") String auth,
                                            @Field("hash") String hash
    );
}
