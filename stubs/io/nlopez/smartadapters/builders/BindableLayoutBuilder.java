// Stand-in (stubs/) for smartadapters 1.3.1, whose served AAR is built on the pre-androidx RecyclerView: the same API on androidx.
package io.nlopez.smartadapters.builders;

import android.view.View;
import android.view.ViewGroup;

import io.nlopez.smartadapters.utils.Mapper;
import io.nlopez.smartadapters.views.BindableLayout;

/** Chooses the row view class for an item and builds a row view of a view type. */
public interface BindableLayoutBuilder<T> {
    <Q extends View & BindableLayout> Q build(ViewGroup parent, int viewType, T item, Mapper mapper);

    Class<? extends BindableLayout> viewType(T item, int position, Mapper mapper);

    boolean allowsMultimapping();
}
