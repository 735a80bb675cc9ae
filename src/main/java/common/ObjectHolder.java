package common;

/**
 * The placeholder that AdRequestBuilder's no-argument constructor puts in its config and client-info
 * fields until the real parts are set.
 */
public final class ObjectHolder {
}
