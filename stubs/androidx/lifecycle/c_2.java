// Stands for the shrunk lifecycle owner: told each event its registry handles.
package androidx.lifecycle;

public interface c_2 {
    void a(Lifecycle.Event event);
}
