// Stand-in (stubs/) for smartadapters 1.3.1, whose served AAR is built on the pre-androidx RecyclerView: the same API on androidx.
package io.nlopez.smartadapters.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import io.nlopez.smartadapters.utils.ViewEventListener;

/** A LinearLayout row: inflates its layout (when it names one), keeps its item and position, reports actions. */
public abstract class BindableLinearLayout<T> extends LinearLayout implements BindableLayout<T> {
    protected ViewEventListener<T> viewEventListener;
    protected T item;
    protected int position;

    public BindableLinearLayout(Context context) {
        super(context);
        initView(context);
    }

    public BindableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BindableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BindableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void initView(Context context) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            inflate(context, layoutId, this);
        }
        setOrientation(getOrientation());
        onViewInflated();
    }

    public void onViewInflated() {
    }

    public abstract int getOrientation();

    public abstract int getLayoutId();

    @Override
    public void bind(T item, int position) {
        this.item = item;
        this.position = position;
        bind(item);
    }

    @Override
    public abstract void bind(T item);

    @Override
    public ViewEventListener<T> getViewEventListener() {
        return viewEventListener;
    }

    @Override
    public void setViewEventListener(ViewEventListener<T> listener) {
        viewEventListener = listener;
    }

    @Override
    public void notifyItemAction(int actionId, T item, View view) {
        if (viewEventListener != null) {
            viewEventListener.onViewEvent(actionId, item, position, view);
        }
    }

    public void notifyItemAction(int actionId, View view) {
        notifyItemAction(actionId, item, view);
    }

    public void notifyItemAction(int actionId) {
        notifyItemAction(actionId, item, this);
    }

    public T getItem() {
        return item;
    }

    public int getPosition() {
        return position;
    }
}
