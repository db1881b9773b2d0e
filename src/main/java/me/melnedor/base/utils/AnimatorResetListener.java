package me.melnedor.base.utils;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import me.melnedor.base.ui.screens.main.AppTypefaces;

/**
 * Listener that passes the animated view to {@link AppTypefaces#resetView} from its animation
 * callbacks
 */
public class AnimatorResetListener extends AnimatorListenerAdapter {
    /**
     * Both callbacks reset whatever AppTypefaces.animatedView holds when the callback runs, read
     * at that moment.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        AppTypefaces.resetView(AppTypefaces.animatedView);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        AppTypefaces.resetView(AppTypefaces.animatedView);
    }
}
