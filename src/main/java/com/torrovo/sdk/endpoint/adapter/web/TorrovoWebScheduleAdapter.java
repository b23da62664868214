/*
 * Sends recurring-payment schedule and deschedule requests through the inherited service, each
 * signed by a hash built from the same values it sends. The adapter is a lazily created singleton.
 * Both methods enqueue the call asynchronously and report only through the callback, returning
 * nothing the caller could cancel.
 */
package com.torrovo.sdk.endpoint.adapter.web;

import com.google.gson.GsonBuilder;
import com.torrovo.sdk.callback.TorrovoWebCallback;
import com.torrovo.sdk.core.TorrovoCredentials;
import com.torrovo.sdk.endpoint.adapter.TorrovoBaseAdapter;
import com.torrovo.sdk.endpoint.service.web.TorrovoWebScheduleService;
import com.torrovo.sdk.model.request.option.schedule.TorrovoScheduleWebOptions;
import com.torrovo.sdk.model.request.order.product.TorrovoProduct;
import com.torrovo.sdk.model.request.recurring.TorrovoRecurringWeb;
import com.torrovo.sdk.util.TorrovoHashUtil;
import com.torrovo.sdk.util.TorrovoSdkUtil;

public class TorrovoWebScheduleAdapter extends TorrovoBaseAdapter<TorrovoWebScheduleService> {
    private static TorrovoWebScheduleAdapter sInstance;

    /**
     * Synchronized so that concurrent first calls still create a single shared instance.
     */
    public static synchronized TorrovoWebScheduleAdapter getInstance() {
        if (sInstance == null) {
            sInstance = new TorrovoWebScheduleAdapter();
        }
        return sInstance;
    }

    @Override
    protected Class<TorrovoWebScheduleService> getServiceClass() {
        return TorrovoWebScheduleService.class;
    }

    /**
     * Calls the base configuration first and then adds lenient parsing, so responses that are not
     * strict JSON can still be read.
     */
    @Override
    protected void configureGson(GsonBuilder builder) {
        super.configureGson(builder);
        builder.setLenient();
    }

    /**
     * Every argument is dereferenced directly, so a null product, recurring object or options
     * throws before any request is made. The amount is sent after passing through getAmountFormat,
     * not raw.
     */
    public void schedule(TorrovoProduct product, TorrovoRecurringWeb recurringWeb, TorrovoScheduleWebOptions options, TorrovoWebCallback callback) {
        mService.schedule(TorrovoCredentials.getClientKey(), TorrovoSdkUtil.getAmountFormat(product.getAmount()), product.getDescription(),
                recurringWeb.getFirstTransId(), recurringWeb.getToken(), options.getInitialDelay(), options.getPeriod(), options.getRepeatTimes(),
                TorrovoHashUtil.encryptScheduleWeb(product, recurringWeb, options))
                .enqueue(callback);
    }

    public void deschedule(TorrovoRecurringWeb recurringWeb, TorrovoWebCallback callback) {
        mService.deschedule(TorrovoCredentials.getClientKey(), recurringWeb.getFirstTransId(), recurringWeb.getToken(),
                TorrovoHashUtil.encryptDescheduleWeb(recurringWeb))
                .enqueue(callback);
    }
}
