/*
 * Posts a recurring payment that carries recurring_first_trans_id and recurring_token in place of
 * card data, and returns the same TorrovoSaleResponse type the sale call uses.
 */
package com.torrovo.sdk.endpoint.service.post;

import com.torrovo.sdk.model.response.sale.TorrovoSaleResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TorrovoRecurringService {
    /**
     * hash comes just before auth, the last field. Both are Strings, so swapping them still
     * compiles but sends each value under the other's name.
     */
    @FormUrlEncoded
    @POST(".")
    Call<TorrovoSaleResponse> recurring(
                                       @Field("action") String action,
                                       @Field("async") String async,
                                       @Field("client_key") String client_key,
                                       @Field("order_id") String order_id,
                                       @Field("order_amount") String order_amount,
                                       @Field("order_description") String order_description,
                                       @Field("recurring_first_trans_id") String recurring_first_trans_id,
                                       @Field("recurring_token") String recurring_token,
                                       @Field("hash") String hash,
                                       @Field("auth") String auth
    );
}
