// Stands for the ad-network mediation adapter: its load callback b, instance id c, and the failure path.
package com.google.ads.mediation.ironsource;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;

public class IronSourceMediationAdapter {
    public MediationAdLoadCallback b;
    public String c;

    public void onAdFailedToLoad(AdError error) {
        this.b.onFailure(error);
    }
}
