package com.velvetec.ecomsdk;

import com.velvetec.ecomsdk.data.style.AppStyle;

import unnamed.CardPaymentService;
import unnamed.CardPaymentServiceImpl;
import unnamed.GPayService;

/**
 * The SDK's global settings (the screens' language and look) and its services.
 */
public final class VelvetecSDK {

    private static volatile String language = "";
    private static volatile AppStyle appStyle;
    private static final CardPaymentService cardPaymentService = new CardPaymentServiceImpl();
    private static final GPayService gPayService = new GPayService();

    private VelvetecSDK() {
    }

    /** An ISO language code ("uk", "ru"); an empty code keeps the device's language. */
    public static void setLanguage(String languageCode) {
        language = languageCode == null ? "" : languageCode;
    }

    public static String getLanguage() {
        return language;
    }

    public static void setAppStyle(AppStyle style) {
        appStyle = style;
    }

    public static AppStyle getAppStyle() {
        return appStyle;
    }

    public static CardPaymentService getCardPaymentService() {
        return cardPaymentService;
    }

    public static GPayService getGPayService() {
        return gPayService;
    }
}
