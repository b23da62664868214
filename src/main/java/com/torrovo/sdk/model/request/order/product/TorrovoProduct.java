/*
 * Immutable amount and description; TorrovoHashUtil signs the amount through getAmountFormat, so
 * 10.5 becomes 10.50.
 */
package com.torrovo.sdk.model.request.order.product;

public class TorrovoProduct {
    private final double amount;
    private final String description;

    public TorrovoProduct(double amount, String description) {
        this.amount = amount;
        this.description = description;
    }

    public double getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }
}
