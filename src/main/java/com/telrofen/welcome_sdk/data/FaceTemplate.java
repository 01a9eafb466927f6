package com.telrofen.welcome_sdk.data;

/** A face template taken from a selfie and what the engine predicted for it. */
public class FaceTemplate {
    private final android.graphics.Bitmap face;
    private final float[] landmarks;
    private final String label;
    private final String template;
    private String predictedLabel;
    private float score;
    private long predictionTime;
    private String uuid;

    /** A new template gets a label of its own, under which it is stored if it is enrolled. */
    public FaceTemplate(android.graphics.Bitmap face, String template, float firstEyeX, float firstEyeY,
                        float secondEyeX, float secondEyeY, float mouthX, float mouthY) {
        this.face = face;
        this.template = template;
        this.landmarks = new float[]{firstEyeX, firstEyeY, secondEyeX, secondEyeY, mouthX, mouthY};
        this.label = java.util.UUID.randomUUID().toString();
    }

    public android.graphics.Bitmap getFace() {
        return face;
    }

    public float[] getLandmarks() {
        return landmarks;
    }

    public String getLabel() {
        return label;
    }

    public String getTemplate() {
        return template;
    }

    public String getPredictedLabel() {
        return predictedLabel;
    }

    public void setPredictedLabel(String predictedLabel) {
        this.predictedLabel = predictedLabel;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public long getPredictionTime() {
        return predictionTime;
    }

    public void setPredictionTime(long predictionTime) {
        this.predictionTime = predictionTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
