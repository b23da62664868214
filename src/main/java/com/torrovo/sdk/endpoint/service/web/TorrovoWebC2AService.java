/*
 * Posts a web sale with a request token and payer details as form fields to the base URL, and
 * hands back the unparsed reply body as a String.
 */
package com.torrovo.sdk.endpoint.service.web;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TorrovoWebC2AService {
    /**
     * sign comes after lang and before formid, not last as in TorrovoWebSaleService.sale, so
     * callers must follow this order. A null argument drops its field, and the returned Call sends
     * nothing until it is executed.
     */
    @FormUrlEncoded
    @POST(".")
    Call<String> saleC2A(
                         @Field("key") String key,
                         @Field("payment") String payment,
                         @Field("amount") String amount,
                         @Field("currency") String currency,
                         @Field("description") String description,
                         @Field("order") String order,
                         @Field("req_token") String req_token,
                         @Field("url") String url,
                         @Field("error_url") String error_url,
                         @Field("email") String email,
                         @Field("first_name") String first_name,
                         @Field("last_name") String last_name,
                         @Field("phone") String phone,
                         @Field("address") String address,
                         @Field("zip") String zip,
                         @Field("city") String city,
                         @Field("country") String country,
                         @Field("state") String state,
                         @Field("lang") String lang,
                         @Field("sign") String sign,
                         @Field("formid") String formid,
                         @Field("ext1") String ext1,
                         @Field("ext2") String ext2,
                         @Field("ext3") String ext3,
                         @Field("ext4") String ext4
    );
}
