package util.models;

/** Model files the recognition engine reads, by the raw resource that packs each (0: not packed in this build). */
public enum ModelAssets {
    DEFAULT(0);

    public final int rawResId;

    ModelAssets(int rawResId) {
        this.rawResId = rawResId;
    }
}
