/*
 * Schedules and cancels repeat charges for the payment named by rc_id and rc_token. Both calls
 * return the raw reply as a String.
 */
package com.torrovo.sdk.endpoint.service.web;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TorrovoWebScheduleService {
    /**
     * initial_delay, period and times are primitive int, so they are always sent, and 0 goes out
     * as "0" rather than being left out.
     */
    @FormUrlEncoded
    @POST(".")
    Call<String> schedule(
                          @Field("key") String key,
                          @Field("amount") String amount,
                          @Field("description") String description,
                          @Field("rc_id") String rc_id,
                          @Field("rc_token") String rc_token,
                          @Field("initial_delay") int initial_delay,
                          @Field("period") int period,
                          @Field("times") int times,
                          @Field("sign") String sign
    );

    /**
     * Needs only the key, the two identifiers and sign.
     */
    @FormUrlEncoded
    @POST(".")
    Call<String> deschedule(
                            @Field("key") String key,
                            @Field("rc_id") String rc_id,
                            @Field("rc_token") String rc_token,
                            @Field("sign") String sign
    );
}
