package com.telrofen.welcome_sdk;

/** View ids of the module's shared layouts, by the short names their screens use. */
public final class t3 {
    public static final int D0 = R.id.fragmentContainer;
    public static final int J0 = R.id.infoIcon;
    public static final int L = R.id.videoSelfieSubmit;
    public static final int S = R.id.checkBox;
    public static final int Y = R.id.videoSelfieResult;
    public static final int f0 = R.id.videoSelfieProgress;
    public static final int i0 = R.id.videoSelfieInstructions;
    public static final int k2 = R.id.checkLabel;
    public static final int o3 = R.id.infoMessage;
    public static final int p3 = R.id.infoTitle;
    public static final int z = R.id.infoButton;

    private t3() {}
}
