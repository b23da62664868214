package com.torrovo.sdk.endpoint.adapter;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrovo.sdk.core.TorrovoCredentials;
import com.torrovo.sdk.model.response.base.TorrovoBaseResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit service S for the gateway address in TorrovoCredentials.
 */
public abstract class TorrovoBaseAdapter<S> {
    protected final S mService;

    protected TorrovoBaseAdapter() {
        GsonBuilder builder = new GsonBuilder();
        configureGson(builder);
        mService = new Retrofit.Builder()
                .baseUrl(TorrovoCredentials.getPaymentUrl())
                .addConverterFactory(GsonConverterFactory.create(builder.create()))
                .build()
                .create(getServiceClass());
    }

    protected abstract Class<S> getServiceClass();

    /**
     * Answers name their fields in snake_case. A TorrovoBaseResponse is one flat object: its result
     * and error message, and the fields of its payload, which is left null when the result is ERROR.
     */
    protected void configureGson(GsonBuilder builder) {
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        builder.registerTypeHierarchyAdapter(TorrovoBaseResponse.class, (JsonDeserializer<TorrovoBaseResponse<?>>) (json, type, context) -> {
            JsonObject object = json.getAsJsonObject();
            String result = text(object.get("result"));
            Type payload = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            return new TorrovoBaseResponse<>(result, text(object.get("error_message")),
                    "ERROR".equals(result) ? null : context.deserialize(object, payload));
        });
    }

    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
