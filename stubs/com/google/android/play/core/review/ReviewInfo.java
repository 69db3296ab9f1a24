// Stand-in for Play Core's review info: an opaque token for launching the review flow.
package com.google.android.play.core.review;

public final class ReviewInfo {

    ReviewInfo() {
    }
}
