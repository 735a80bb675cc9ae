// Stands for the shrunk rewarded-ad loader interface: start a load, report an init failure.
package n0;

import com.google.android.gms.ads.AdError;

public interface d_2 {
    void b();

    void a(AdError error);
}
