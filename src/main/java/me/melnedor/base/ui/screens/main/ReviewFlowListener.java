package me.melnedor.base.ui.screens.main;

import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.c_2;
import com.google.android.play.core.review.d;
import com.google.android.play.core.tasks.a_2;
import com.google.android.play.core.tasks.m;
import com.google.android.play.core.tasks.p;

/**
 * Handles the review-info request and, on success, starts the in-app review flow for the activity.
 */
public class ReviewFlowListener implements a_2<ReviewInfo> {
    public final MainActivity activity;
    public final d reviewManager;

    public ReviewFlowListener(MainActivity activity, d reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public void a(p<ReviewInfo> task) {
        // Only a successful request goes on; a failed one ends here with no callback.
        if (task.c()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.b();
            MainActivity.asActivity(activity);
            com.google.android.play.core.review.a_2 reviewInfoImpl = (com.google.android.play.core.review.a_2) reviewInfo;
            p flowTask;
            if (reviewInfoImpl.b) {
                // Nothing to show: complete the flow right away
                flowTask = new p();
                flowTask.e(null);
            } else {
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfoImpl.a);
                // Forwards the decor view's current system UI visibility under "window_flags".
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                m completionSource = new m();
                intent.putExtra("result_receiver", new c_2(reviewManager.b, completionSource));
                activity.startActivity(intent);
                // flowTask is tied to the completion source passed into the result receiver, not
                // to startActivity returning.
                flowTask = completionSource.a;
            }
            flowTask.a(new NoOpCompleteListener(this));
        }
    }
}
