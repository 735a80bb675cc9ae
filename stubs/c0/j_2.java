// Stands for the shrunk work-manager serial executor: runs its tasks one at a time, in order, on another executor.
package c0;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class j_2 implements Executor {
    public final Executor a;
    public final ArrayDeque<Runnable> b = new ArrayDeque<>();
    public Runnable c;

    public j_2(Executor executor) {
        this.a = executor;
    }

    @Override
    public final synchronized void execute(final Runnable task) {
        this.b.add(() -> {
            try {
                task.run();
            } finally {
                d();
            }
        });
        if (this.c == null) {
            d();
        }
    }

    public final synchronized void d() {
        this.c = this.b.poll();
        if (this.c != null) {
            this.a.execute(this.c);
        }
    }
}
