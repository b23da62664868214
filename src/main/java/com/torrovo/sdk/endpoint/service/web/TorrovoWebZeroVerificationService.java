/*
 * Sends the zeroVerification request to the web endpoint as one form-encoded POST and returns the
 * reply body as a raw String. It carries the payer fields and ext1 to ext10 like the web sale
 * calls, but in a different order. It adds customer_wallet, bank_id and payer_id, and has no
 * amount field.
 */
package com.torrovo.sdk.endpoint.service.web;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TorrovoWebZeroVerificationService {
    /**
     * Thirty-two String parameters in an order unlike the web sale calls. sign comes seventh, just
     * after req_token, and the payer fields follow lang. order and error_url come after
     * customer_wallet, and bank_id and payer_id sit after ext10 at the very end. Check each
     * position against this list when building arguments.
     */
    @FormUrlEncoded
    @POST(".")
    Call<String> zeroVerification(
                                  @Field("key") String key,
                                  @Field("payment") String payment,
                                  @Field("data") String data,
                                  @Field("url") String url,
                                  @Field("formid") String formid,
                                  @Field("req_token") String req_token,
                                  @Field("sign") String sign,
                                  @Field("lang") String lang,
                                  @Field("email") String email,
                                  @Field("first_name") String first_name,
                                  @Field("last_name") String last_name,
                                  @Field("phone") String phone,
                                  @Field("address") String address,
                                  @Field("zip") String zip,
                                  @Field("city") String city,
                                  @Field("country") String country,
                                  @Field("state") String state,
                                  @Field("customer_wallet") String customer_wallet,
                                  @Field("order") String order,
                                  @Field("error_url") String error_url,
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
                                  @Field("bank_id") String bank_id,
                                  @Field("payer_id") String payer_id
    );
}
