package me.melnedor.base.utils;

import com.nineoldandroids.animation.a_2;
import com.nineoldandroids.animation.b_2;

import me.melnedor.base.ui.screens.main.AppTypefaces;

/**
     * Clears the reference to the fading view
     */
    public class AnimatorClearListener extends b_2 {
        /**
         * Both callbacks drop the fadingView reference, whichever one ends the animation.
         */
        @Override
        public void a(a_2 animation) {
            AppTypefaces.fadingView = null;
        }

        @Override
        public void d(a_2 animation) {
            AppTypefaces.fadingView = null;
        }
    }
