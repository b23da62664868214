/*
 * Offers two web recurring calls. Both identify the payment by rc_id and rc_token and both return
 * the raw reply body as a String. recurringSale sends order, amount, description and extras.
 * oneClickRecurringSale adds payment, data, url, lang, error_url and formid, and sends no amount
 * or description.
 */
package com.torrovo.sdk.endpoint.service.web;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TorrovoWebRecurringService {
    /**
     * Seventeen parameters. amount and description are plain Strings, so their format, such as
     * decimal places, is whatever the caller passes. A null among ext1 to ext10 is left out of the
     * body rather than sent empty.
     */
    @FormUrlEncoded
    @POST(".")
    Call<String> recurringSale(
                               @Field("key") String key,
                               @Field("order") String order,
                               @Field("amount") String amount,
                               @Field("description") String description,
                               @Field("rc_id") String rc_id,
                               @Field("rc_token") String rc_token,
                               @Field("ext1") String ext1,
                               @Field("ext2") String ext2,
                               @Field("ext3") String ext3,
                               @Field("ext4") String ext4,
                               @Field("ext5") String ext5,
                               @Field("ext6") String ext6,
                               @Field("ext7") String ext7,
                               @Field("ext8") String ext8,
                               @Field("ext9") String ext9,
                               @Field("ext10") String ext10,
                               @Field("sign") String sign
    );

    /**
     * Twenty-one parameters. It has the same field order as
     * TorrovoWebOneClickSaleService.oneClickSale, except that it lacks the nine payer fields that
     * call places between order and lang. Arguments built for that call can be adapted by dropping
     * those nine values.
     */
    @FormUrlEncoded
    @POST(".")
    Call<String> oneClickRecurringSale(
                                       @Field("key") String key,
                                       @Field("payment") String payment,
                                       @Field("data") String data,
                                       @Field("url") String url,
                                       @Field("rc_id") String rc_id,
                                       @Field("rc_token") String rc_token,
                                       @Field("order") String order,
                                       @Field("lang") String lang,
                                       @Field("error_url") String error_url,
                                       @Field("formid") String formid,
                                       @Field("ext1") String ext1,
                                       @Field("ext2") String ext2,
                                       @Field("ext3") String ext3,
                                       @Field("ext4") String ext4,
                                       @Field("ext5") String ext5,
                                       @Field("ext6") String ext6,
                                       @Field("ext7") String ext7,
                                       @Field("ext8") String ext8,
                                       @Field("ext9") String ext9,
                                       @Field("ext10") String ext10,
                                       @Field("sign") String sign
    );
}
