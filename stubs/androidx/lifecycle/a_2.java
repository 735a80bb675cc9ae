// Stands for the shrunk lifecycle event.
package androidx.lifecycle;

public enum a_2 {
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
}
