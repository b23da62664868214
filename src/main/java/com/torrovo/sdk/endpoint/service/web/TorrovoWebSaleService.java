/*
 * Posts a web sale with payer details and a request token as form fields to the base URL. It
 * returns the reply body as an unparsed String, so reading the outcome is left to the caller.
 */
package com.torrovo.sdk.endpoint.service.web;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Web sale. Its shape matches TorrovoWebTokenSaleService.sale except that req_token stands where
 * that call sends card_token.
 */
public interface TorrovoWebSaleService {
    /**
     * Twenty-nine String parameters, with req_token in the eighteenth slot right after formid.
     * sign is last and is taken as given, not computed. Passing null for an ext field omits it,
     * while an empty string is sent as an empty value. The returned Call runs once; use clone() to
     * retry.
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
                      @Field("req_token") String req_token,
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
