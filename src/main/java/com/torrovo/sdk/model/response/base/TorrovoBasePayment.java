/*
 * Gson fills these fields by reflection, as there are no setters. The adapter's snake_case policy
 * maps order_id to orderId, and a name missing from the answer leaves its field null. The payload
 * is read from the same flat object, so result and error message repeat TorrovoBaseResponse's.
 */
package com.torrovo.sdk.model.response.base;

/**
 * The fields every payment answer carries (read from snake_case names: trans_id, decline_reason).
 */
public class TorrovoBasePayment {
    private String action;
    private String result;
    private String status;
    private String orderId;
    private String transId;
    private String declineReason;
    private String errorMessage;

    public String getAction() {
        return action;
    }

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTransId() {
        return transId;
    }

    public String getDeclineReason() {
        return declineReason;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
