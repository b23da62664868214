/*
 * Holds three integers that TorrovoHashUtil.encryptScheduleWeb signs as decimal text, in the order
 * initial delay, period, repeat times, after the amount, description, first transaction id and
 * token.
 */
package com.torrovo.sdk.model.request.option.schedule;

public class TorrovoScheduleWebOptions {
    private final int initialDelay;
    private final int period;
    private final int repeatTimes;

    public TorrovoScheduleWebOptions(int initialDelay, int period, int repeatTimes) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.repeatTimes = repeatTimes;
    }

    public int getInitialDelay() {
        return initialDelay;
    }

    public int getPeriod() {
        return period;
    }

    public int getRepeatTimes() {
        return repeatTimes;
    }
}
