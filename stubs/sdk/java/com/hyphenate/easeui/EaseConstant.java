// Stand-in for EaseUI's EaseConstant: the keys EaseUI screens read from their intents.
package com.hyphenate.easeui;

public class EaseConstant {

    public static final String EXTRA_USER_ID = "userId";
}
