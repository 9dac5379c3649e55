/* Stand-in for Play Core (com.google.android.play:core, served from Google's Maven repository,
 * not Maven Central): the in-app review API. */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public interface ReviewManager {

    Task<ReviewInfo> requestReviewFlow();

    /** Completes when the flow is over; whether a review was written is not told. */
    Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
