package com.telrofen.welcome_sdk.data;

/** Steps of the flow reported to the host app (and the server) as they happen. */
public enum Event {
    START_ID_CAPTURE,
    START_SECOND_ID_CAPTURE,
    START_DOCUMENT_VALIDATION,
    START_OTP,
    START_VIDEO_CONFERENCE,
    CAMERA_FRONT_ID,
    CAMERA_BACK_ID,
    CAMERA_FRONT_SECOND_ID,
    CAMERA_BACK_SECOND_ID,
    CAMERA_PASSPORT,
    CAMERA_SECOND_PASSPORT,
    MANUAL_CAPTURE_FRONT_ID,
    MANUAL_CAPTURE_BACK_ID,
    MANUAL_CAPTURE_FRONT_SECOND_ID,
    MANUAL_CAPTURE_BACK_SECOND_ID,
    MANUAL_CAPTURE_PASSPORT,
    MANUAL_CAPTURE_SECOND_PASSPORT,
    SWITCH_TO_MANUAL_CAPTURE_FRONT_ID,
    SWITCH_TO_MANUAL_CAPTURE_BACK_ID,
    SWITCH_TO_MANUAL_CAPTURE_FRONT_SECOND_ID,
    SWITCH_TO_MANUAL_CAPTURE_BACK_SECOND_ID,
    NEED_HELP_QR_SCAN,
    CLOSE_NEED_HELP_QR_SCAN,
    VIDEO_SELFIE_TOS_ACCEPTED,
    VIDEO_SELFIE_ID_BACK_DETECTED,
    VIDEO_SELFIE_VIDEO_LINK_GENERATED,
    VIDEO_SELFIE_VIDEO_UPLOADED;

    /** The event's code as reported: its name in lower camel case (START_ID_CAPTURE -> startIdCapture). */
    public String getValue() {
        StringBuilder sb = new StringBuilder();
        boolean upper = false;
        for (char c : name().toLowerCase(java.util.Locale.ROOT).toCharArray()) {
            if (c == '_') {
                upper = true;
            } else {
                sb.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return sb.toString();
    }
}
