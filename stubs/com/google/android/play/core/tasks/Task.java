// Stand-in for Play Core's Task: a task that has already succeeded with its result.
package com.google.android.play.core.tasks;

import java.util.concurrent.Executor;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    /** The listener gets the result through the executor. */
    public void addOnSuccessListener(Executor executor, final OnSuccessListener listener) {
        // Returns nothing, unlike Play Core's, which returns the task for chaining.
        executor.execute(() -> listener.onSuccess(result));
    }
}
