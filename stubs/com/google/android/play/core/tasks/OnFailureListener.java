/* Stand-in for Play Core (com.google.android.play:core, served from Google's Maven repository,
 * not Maven Central): hears that a task failed. */
package com.google.android.play.core.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
