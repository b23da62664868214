/*
 * Submits a sale with a card token to the web endpoint and returns the raw reply body as a String
 * rather than a parsed model. The Retrofit instance therefore needs a converter that yields
 * String, and the caller must read the text itself.
 */
package com.torrovo.sdk.endpoint.service.web;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TorrovoWebC2AOneClickService {
    /**
     * The field list matches TorrovoWebC2AService.saleC2A one for one, except that card_token sits
     * in the seventh slot where that call sends req_token. Only ext1 to ext4 exist here, and sign
     * is passed in, not computed.
     */
    @FormUrlEncoded
    @POST(".")
    Call<String> saleC2AOneClick(
                                 @Field("key") String key,
                                 @Field("payment") String payment,
                                 @Field("amount") String amount,
                                 @Field("currency") String currency,
                                 @Field("description") String description,
                                 @Field("order") String order,
                                 @Field("card_token") String card_token,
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
