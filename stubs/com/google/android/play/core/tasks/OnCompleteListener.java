/* Stand-in for Play Core (com.google.android.play:core, served from Google's Maven repository,
 * not Maven Central): hears that a task finished, successfully or not. */
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
