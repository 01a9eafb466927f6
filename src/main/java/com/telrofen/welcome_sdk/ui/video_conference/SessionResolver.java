/*
 * Returns the VideoConferenceView held by a ChatHolder. Dagger's
 * Preconditions.checkNotNullFromProvides makes a null view fail at once with a
 * NullPointerException rather than passing on. chat itself must be non-null.
 */
package com.telrofen.welcome_sdk.ui.video_conference;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionResolver {
    private static int flowIndex = 1;
    private static int flowRemainder = 0;

    public static VideoConferenceView resolveChat(ChatHolder chat) {
        int next = flowIndex + 79;
        flowRemainder = next % 128;
        int branch = next % 2 != 0 ? 31 : 82;
        VideoConferenceView videoConferenceView = Preconditions.checkNotNullFromProvides(chat.getChat());
        if (branch == 82) {
            int after = flowIndex + 81;
            flowRemainder = after % 128;
            int afterParity = after % 2;
            return videoConferenceView;
        }
        throw null;
    }
}
