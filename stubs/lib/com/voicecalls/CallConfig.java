// Stand-in for com.voicecalls.CallConfig (the voice-call SDK, not served): how the call screen and
// its notification look.
package com.voicecalls;

public interface CallConfig {
    int getBackgroundRes();

    int getIconRes();

    int getNotificationIconRes();

    String getTitle();
}
