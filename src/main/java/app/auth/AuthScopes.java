/*
 * Exposes a sign-in ApiKey; loading the class also builds another ApiKey plus profile and email
 * scopes, none of them stored.
 */
package app.auth;

import com.google.android.gms.common.api.Scope;

import base.ApiKey;

public abstract class AuthScopes {
    public static final ApiKey signInKey = new ApiKey(2);

    static {
        new ApiKey(3);
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
