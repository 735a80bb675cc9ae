// Stands for the shrunk work-manager main-thread executor: posts to its owner's main-looper Handler.
package e0;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class b_2 implements Executor {
    public final a_2 a;

    public b_2(a_2 owner) {
        this.a = owner;
    }

    @Override
    public final void execute(Runnable task) {
        ((Handler) ((androidx.lifecycle.k_2) this.a).b).post(task);
    }
}
