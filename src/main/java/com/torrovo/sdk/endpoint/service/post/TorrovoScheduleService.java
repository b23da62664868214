/*
 * Sets up and cancels scheduled repeat payments with two form-encoded POSTs to the base URL. Both
 * calls are keyed by recurring_first_trans_id and recurring_token, and both replies are parsed
 * into TorrovoBaseResponse wrapping TorrovoBasePayment.
 */
package com.torrovo.sdk.endpoint.service.post;

import com.torrovo.sdk.model.response.base.TorrovoBasePayment;
import com.torrovo.sdk.model.response.base.TorrovoBaseResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TorrovoScheduleService {
    /**
     * period, init_period and times are Integer, so Retrofit sends their toString form, for
     * example 3 as "3". A null leaves the field out and is never unboxed, so it does not throw. No
     * order_id or currency is sent, only order_amount and order_description.
     */
    @FormUrlEncoded
    @POST(".")
    Call<TorrovoBaseResponse<TorrovoBasePayment>> schedule(
                                                         @Field("action") String action,
                                                         @Field("client_key") String client_key,
                                                         @Field("order_amount") String order_amount,
                                                         @Field("order_description") String order_description,
                                                         @Field("recurring_first_trans_id") String recurring_first_trans_id,
                                                         @Field("recurring_token") String recurring_token,
                                                         @Field("period") Integer period,
                                                         @Field("init_period") Integer init_period,
                                                         @Field("times") Integer times,
                                                         @Field("hash") String hash
    );

    /**
     * Sends only action, client key, the two recurring identifiers and hash, with no amount or
     * period fields.
     */
    @FormUrlEncoded
    @POST(".")
    Call<TorrovoBaseResponse<TorrovoBasePayment>> deschedulePayment(
                                                                  @Field("action") String action,
                                                                  @Field("client_key") String client_key,
                                                                  @Field("recurring_first_trans_id") String recurring_first_trans_id,
                                                                  @Field("recurring_token") String recurring_token,
                                                                  @Field("hash") String hash
    );
}
