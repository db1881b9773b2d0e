package me.melnedor.base.utils;

import com.nineoldandroids.animation.a_2;
import com.nineoldandroids.animation.b_2;

import me.melnedor.base.ui.screens.main.AppTypefaces;

/**
 * Listener that passes the animated view to {@link AppTypefaces#resetView} from its animation
 * callbacks
 */
public class AnimatorResetListener extends b_2 {
    /**
     * Both callbacks reset whatever AppTypefaces.animatedView holds when the callback runs, read
     * at that moment.
     */
    @Override
    public void a(a_2 animation) {
        AppTypefaces.resetView(AppTypefaces.animatedView);
    }

    @Override
    public void d(a_2 animation) {
        AppTypefaces.resetView(AppTypefaces.animatedView);
    }
}
