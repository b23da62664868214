package com.torrovo.sdk.model.request.order.product;

/**
 * What a zero verification is for; it has no amount.
 */
public class TorrovoProductZeroVerification {
    private final String description;

    public TorrovoProductZeroVerification(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
