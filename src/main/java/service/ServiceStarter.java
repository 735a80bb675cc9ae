/*
 * On run, passes the result of b_2.a(context) to the stored d_2's method a, printing any exception
 * instead of throwing it.
 */
package service;

import android.content.Context;

import com.ironsource.sdk.service.b_2;
import com.ironsource.sdk.service.d_2;

public final class ServiceStarter implements Runnable {

    public final d_2 service;
    public final Context context;

    @Override
    public final void run() {
        try {
            this.service.a(b_2.a(this.context));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public ServiceStarter(Context context, d_2 service) {
        this.service = service;
        this.context = context;
    }
}
