package signin;

/**
 * The outcome that SignInListener.onSignInResult delivers.
 */
public final class SignInResult {
}
