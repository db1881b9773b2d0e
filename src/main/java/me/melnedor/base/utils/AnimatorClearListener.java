/*
 * Animation listener that sets the static AppTypefaces.fadingView field to null when an animation
 * ends or is cancelled.
 */
package me.melnedor.base.utils;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import me.melnedor.base.ui.screens.main.AppTypefaces;

/**
     * Clears the reference to the fading view
     */
    public class AnimatorClearListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            AppTypefaces.fadingView = null;
        }

        /**
         * Cancel is handled as well, so the reference is also dropped when the animation is
         * stopped early.
         */
        @Override
        public void onAnimationCancel(Animator animation) {
            AppTypefaces.fadingView = null;
        }
    }
