/*
 * Charges a card in one form-encoded POST to the base URL. Card number, expiry month, expiry year
 * and CVV2 are sent as ordinary fields next to order and payer data. The caller supplies the hash,
 * which this interface neither computes nor checks. The returned Call does nothing until it is
 * executed or enqueued. A given Call runs only once, so a retry needs clone().
 */
package com.torrovo.sdk.endpoint.service.post;

import com.torrovo.sdk.model.response.sale.TorrovoSaleResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Holds a single method with 37 parameters: order fields first, then the four card fields, the ten
 * payer fields, then hash through req_token, and ext1 to ext10 last. recurring_init, channel_id,
 * term_url_3ds and async are plain Strings, so nothing here limits their values. An empty string
 * is still sent as an empty field, unlike null.
 */
public interface TorrovoSaleService {
    /**
     * All parameters are Strings passed by position, so swapping two arguments still compiles but
     * sends values under the wrong field names. Pass null for unused ext1 to ext10 and other
     * optional fields, and Retrofit leaves them out of the body. The reply type is
     * TorrovoSaleResponse, the same as for recurring.
     */
    @FormUrlEncoded
    @POST(".")
    Call<TorrovoSaleResponse> sale(
                                  @Field("action") String action,
                                  @Field("client_key") String client_key,
                                  @Field("order_id") String order_id,
                                  @Field("order_amount") String order_amount,
                                  @Field("order_currency") String order_currency,
                                  @Field("order_description") String order_description,
                                  @Field("card_number") String card_number,
                                  @Field("card_exp_month") String card_exp_month,
                                  @Field("card_exp_year") String card_exp_year,
                                  @Field("card_cvv2") String card_cvv2,
                                  @Field("payer_first_name") String payer_first_name,
                                  @Field("payer_last_name") String payer_last_name,
                                  @Field("payer_address") String payer_address,
                                  @Field("payer_country") String payer_country,
                                  @Field("payer_state") String payer_state,
                                  @Field("payer_city") String payer_city,
                                  @Field("payer_zip") String payer_zip,
                                  @Field("payer_email") String payer_email,
                                  @Field("payer_phone") String payer_phone,
                                  @Field("payer_ip") String payer_ip,
                                  @Field("hash") String hash,
                                  @Field("async") String async,
                                  @Field("channel_id") String channel_id,
                                  @Field("term_url_3ds") String term_url_3ds,
                                  @Field("recurring_init") String recurring_init,
                                  @Field("auth") String auth,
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
                                  @Field("ext10") String ext10
    );
}
