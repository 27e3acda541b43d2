// Stand-in for Google Play services' Task: the work is already done when the Task is made, and each
// completion listener is posted to the main looper, as the real Task does, never called inline.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final boolean successful;
    private final TResult result;

    public Task(boolean successful, TResult result) {
        this.successful = successful;
        this.result = result;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Never throws here; the real Task throws when getResult follows a failure.
     */
    public TResult getResult() {
        return result;
    }
}
