package com.synnapps.carouselview;

import android.view.View;

/** Stand-in for carouselview (not served): makes the view of one page. */
public interface ViewListener {
    View setViewForPosition(int position);
}
