/*
 * Completion listener for a Void task that ignores the result; the constructor's
 * ReviewFlowListener argument is not stored.
 */
package me.melnedor.base.ui.screens.main;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class NoOpCompleteListener implements OnCompleteListener<Void> {
    public NoOpCompleteListener(ReviewFlowListener outer) {}

    @Override
    public void onComplete(Task<Void> task) {
    }
}
