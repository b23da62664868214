package com.torrovo.sdk.model.response.base;

/**
 * An answer's result (SUCCESS, DECLINED, ERROR...) and error message, and its payload, which is
 * null when the result is ERROR. TorrovoBaseAdapter reads all three from one flat object.
 */
public class TorrovoBaseResponse<T> {
    private final String result;
    private final String errorMessage;
    private final T response;

    public TorrovoBaseResponse(String result, String errorMessage, T response) {
        this.result = result;
        this.errorMessage = errorMessage;
        this.response = response;
    }

    public String getResult() {
        return result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getResponse() {
        return response;
    }
}
