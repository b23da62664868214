// Stand-in for the cloudipsp payment SDK's Currency (not served): the currency of an order.
package com.cloudipsp.android;

public enum Currency {
    UAH
}
