// Stand-in (stubs/) for smartadapters 1.3.1, whose served AAR is built on the pre-androidx RecyclerView: the same API on androidx.
package io.nlopez.smartadapters.utils;

import android.view.View;

/** Receives the actions that rows report: action id, item, position and the view acted on. */
public interface ViewEventListener<T> {
    void onViewEvent(int actionId, T item, int position, View view);
}
