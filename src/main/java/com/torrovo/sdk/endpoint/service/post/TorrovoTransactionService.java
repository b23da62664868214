/*
 * Reads back a transaction by trans_id through two form-encoded POSTs with identical fields. They
 * differ only in the reply type, status or details, each wrapped in TorrovoBaseResponse.
 */
package com.torrovo.sdk.endpoint.service.post;

import com.torrovo.sdk.model.response.base.TorrovoBaseResponse;
import com.torrovo.sdk.model.response.transaction.TorrovoTransactionDetails;
import com.torrovo.sdk.model.response.transaction.TorrovoTransactionStatus;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TorrovoTransactionService {
    /**
     * getStatus and getDetails take the same four Strings in the same order. The request bodies
     * can differ only by the action value passed in, and the method called decides only how the
     * reply is parsed.
     */
    @FormUrlEncoded
    @POST(".")
    Call<TorrovoBaseResponse<TorrovoTransactionStatus>> getStatus(
                                                                @Field("action") String action,
                                                                @Field("client_key") String client_key,
                                                                @Field("trans_id") String trans_id,
                                                                @Field("hash") String hash
    );

    @FormUrlEncoded
    @POST(".")
    Call<TorrovoBaseResponse<TorrovoTransactionDetails>> getDetails(
                                                                  @Field("action") String action,
                                                                  @Field("client_key") String client_key,
                                                                  @Field("trans_id") String trans_id,
                                                                  @Field("hash") String hash
    );
}
