/*
 * Posts a web sale that carries a card token and payer details as form fields to the base URL, and
 * hands back the reply body as a String.
 */
package com.torrovo.sdk.endpoint.service.web;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TorrovoWebTokenSaleService {
    /**
     * Uses the same field order as TorrovoWebSaleService.sale, with card_token in the eighteenth
     * slot where that call has req_token. Code that builds one set of arguments can feed either
     * call, as long as the eighteenth value is the right kind of token. How the String reply is
     * produced depends only on the Retrofit converter; no model is involved.
     */
    @FormUrlEncoded
    @POST(".")
    Call<String> sale(
                      @Field("key") String key,
                      @Field("payment") String payment,
                      @Field("data") String data,
                      @Field("url") String url,
                      @Field("order") String order,
                      @Field("first_name") String first_name,
                      @Field("last_name") String last_name,
                      @Field("email") String email,
                      @Field("address") String address,
                      @Field("zip") String zip,
                      @Field("city") String city,
                      @Field("country") String country,
                      @Field("state") String state,
                      @Field("phone") String phone,
                      @Field("lang") String lang,
                      @Field("error_url") String error_url,
                      @Field("formid") String formid,
                      @Field("card_token") String card_token,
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
