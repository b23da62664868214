// Stand-in for the cloudipsp payment SDK's Order: only its Lang, the language of the payment page, is used.
package com.cloudipsp.android;

public class Order {
    public enum Lang {
        ru,
        uk
    }
}
