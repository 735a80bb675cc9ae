/*
 * Stateless options value shared through INSTANCE. The hash code comes from a fixed array, so it
 * is the same for every instance. Any two NoOptions objects are equal whenever the iq1.v calls,
 * each given only nulls, all return true.
 */
package app.auth;

import com.google.android.gms.internal.ads.iq1;

import java.util.Arrays;

import api.OptionsBase;

public final class NoOptions implements OptionsBase {

    public static final NoOptions INSTANCE = new NoOptions();

    @Override
    public final int hashCode() {
        Object[] values = {Boolean.FALSE,false,null,false,false,null,null,null,null};
        return Arrays.hashCode(values);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NoOptions)) {
            return false;
        }

        return iq1.v((Object)null, (Object)null) && iq1.v((Object)null, (Object)null) && iq1.v((Object)null, (Object)null) && iq1.v((Object)null, (Object)null) && iq1.v((Object)null, (Object)null);
    }
}
