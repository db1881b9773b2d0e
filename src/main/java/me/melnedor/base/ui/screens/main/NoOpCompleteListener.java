package me.melnedor.base.ui.screens.main;

import com.google.android.play.core.tasks.a_2;
import com.google.android.play.core.tasks.p;

/**
 * Completion listener whose callback does nothing with the finished task.
 */
public class NoOpCompleteListener implements a_2<Void> {
    public NoOpCompleteListener(ReviewFlowListener outer) {}

    @Override
    public void a(p<Void> task) {
    }
}
