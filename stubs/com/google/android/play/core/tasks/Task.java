/* Stand-in for Play Core (com.google.android.play:core, served from Google's Maven repository,
 * not Maven Central): an asynchronous result. Listeners added to a task that has already
 * finished are called at once. */
package com.google.android.play.core.tasks;

public abstract class Task<T> {

    public abstract boolean isSuccessful();

    /** The result of a successful task. */
    public abstract T getResult();

    public abstract Task<T> addOnCompleteListener(OnCompleteListener<T> listener);

    public abstract Task<T> addOnFailureListener(OnFailureListener listener);
}
