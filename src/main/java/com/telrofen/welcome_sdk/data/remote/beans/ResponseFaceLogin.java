package com.telrofen.welcome_sdk.data.remote.beans;

/** Answer of a face login: who was recognised and how the checks went. */
public class ResponseFaceLogin {
    private final String customerUUID;
    private final String interviewId;
    private final String interviewToken;
    private final String token;
    private final String transactionId;
    private final boolean faceMatch;
    private final boolean spoofAttempt;
    private final boolean secondFactorRequired;
    private final Boolean ok;

    public ResponseFaceLogin(String customerUUID, String interviewId, String interviewToken, String token,
                             String transactionId, boolean faceMatch, boolean spoofAttempt, boolean secondFactorRequired,
                             Boolean ok) {
        this.customerUUID = customerUUID;
        this.interviewId = interviewId;
        this.interviewToken = interviewToken;
        this.token = token;
        this.transactionId = transactionId;
        this.faceMatch = faceMatch;
        this.spoofAttempt = spoofAttempt;
        this.secondFactorRequired = secondFactorRequired;
        this.ok = ok;
    }

    public String getCustomerUUID() {
        return customerUUID;
    }

    public String getInterviewId() {
        return interviewId;
    }

    public String getInterviewToken() {
        return interviewToken;
    }

    public String getToken() {
        return token;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public boolean isFaceMatch() {
        return faceMatch;
    }

    public boolean isSpoofAttempt() {
        return spoofAttempt;
    }

    public boolean isSecondFactorRequired() {
        return secondFactorRequired;
    }

    /** The server's verdict; null when it sent none. */
    public Boolean getOk() {
        return ok;
    }
}
