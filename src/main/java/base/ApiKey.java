/*
 * Immutable holder for one client API's number, set once at construction.
 */
package base;

/**
 * Identifies one client API by number (AuthScopes' sign-in key is 2).
 */
public final class ApiKey {
    public final int id;

    public ApiKey(int id) {
        this.id = id;
    }
}
