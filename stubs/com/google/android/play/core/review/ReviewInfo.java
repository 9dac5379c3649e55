/* Stand-in for Play Core (com.google.android.play:core, served from Google's Maven repository,
 * not Maven Central): the handle ReviewManager.requestReviewFlow gives for one review flow. */
package com.google.android.play.core.review;

public final class ReviewInfo {

    ReviewInfo() {
    }
}
