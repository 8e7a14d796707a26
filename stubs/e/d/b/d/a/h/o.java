// Stand-in for Play Core's Task (obfuscated name e.d.b.d.a.h.o): a task that has already
// succeeded with its result.
package e.d.b.d.a.h;

import java.util.concurrent.Executor;

public class o<T> {
    private final T result;

    public o(T result) {
        this.result = result;
    }

    /** addOnSuccessListener: the listener gets the result through the executor. */
    public void b(Executor executor, final b listener) {
        executor.execute(() -> listener.a(result));
    }
}
