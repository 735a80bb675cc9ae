// Stands for the ads SDK load callback (only its failure side is called).
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback {
    /**
     * The SDK's interface also declares onSuccess.
     */
    void onFailure(AdError error);
}
