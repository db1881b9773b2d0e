/*
 * Handles the result of a ReviewInfo request: when the task succeeded, it launches the in-app
 * review flow on the activity with that info and attaches a listener that ignores the flow's
 * outcome, while a failed request does nothing.
 */
package me.melnedor.base.ui.screens.main;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final MainActivity activity;
    public final ReviewManager reviewManager;

    public ReviewFlowListener(MainActivity activity, ReviewManager reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            MainActivity.asActivity(activity);
            reviewManager.launchReviewFlow(activity, task.getResult()).addOnCompleteListener(new NoOpCompleteListener(this));
        }
    }
}
