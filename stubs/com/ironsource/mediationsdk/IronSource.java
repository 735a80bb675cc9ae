// Stands for the ad network SDK. There is no ad network here: a load request is taken and never filled.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {

    /**
     * Empty here; the SDK starts loading this instance's rewarded video.
     */
    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
    }
}
