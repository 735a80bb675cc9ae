// Stands for the shrunk ad-network manager singleton: instance id -> weak reference to the loading adapter.
package n0;

import java.util.concurrent.ConcurrentHashMap;

public final class e_2 {
    public static final e_2 e = new e_2();

    public final ConcurrentHashMap b = new ConcurrentHashMap();
}
