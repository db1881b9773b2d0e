// Stand-in (stubs/) for smartadapters 1.3.1, whose served AAR is built on the pre-androidx RecyclerView: the same API on androidx.
package io.nlopez.smartadapters.adapters;

import android.view.View;

import java.util.List;

import io.nlopez.smartadapters.utils.ViewEventListener;

/** The list operations of a smart adapter. */
public interface BasicSmartAdapter {
    void setItems(List items);

    void addItem(Object item);

    void delItem(Object item);

    void addItems(List items);

    void clearItems();

    ViewEventListener getViewEventListener();

    void setViewEventListener(ViewEventListener listener);

    void notifyAction(int actionId, Object item, int position, View view);

    void setAutoDataSetChanged(boolean autoDataSetChanged);
}
