package com.calnodor.codec.classify.model.data;

/** Upload progress of one capture request: the request's id and the percentage sent. */
public class ClassificationResult {
    public final int requestId;
    public final int progress;

    public ClassificationResult(int requestId, int progress) {
        this.requestId = requestId;
        this.progress = progress;
    }
}
