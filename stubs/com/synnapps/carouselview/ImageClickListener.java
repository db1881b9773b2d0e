package com.synnapps.carouselview;

/** Stand-in for carouselview (not served): told the position of the page that was tapped. */
public interface ImageClickListener {
    void onClick(int position);
}
