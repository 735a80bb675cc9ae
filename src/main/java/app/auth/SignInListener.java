/*
 * Callback for a sign-in flow that receives either a SignInResult or a cancellation.
 */
package app.auth;

import signin.SignInResult;

import api.OptionsListener;

public interface SignInListener extends OptionsListener {

    void onSignInResult(SignInResult signInResult);

    void onCancel();
}
