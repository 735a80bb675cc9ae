/*
 * Fails fast with IllegalStateException, naming the type, when a required value is null.
 */
package util;

public final class Preconditions {

    // Throws when a required part was never set.
    public static void checkSet(Object value, Class<?> type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
