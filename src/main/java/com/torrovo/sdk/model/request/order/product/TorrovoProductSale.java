package com.torrovo.sdk.model.request.order.product;

/**
 * One product of a web sale.
 */
public class TorrovoProductSale extends TorrovoProduct {
    public TorrovoProductSale(double amount, String description) {
        super(amount, description);
    }
}
