/*
 * Every constructor calls inject. Guarded by injected2, inject casts generatedComponent() to
 * TopBarViewSubclassInjector and injects this as a TopBarView_, so each instance must be a
 * TopBarView_. The override never calls the superclass inject.
 */
package me.melnedor.base.ui.commonviews;

import android.content.Context;
import android.util.AttributeSet;

public abstract class InjectableTopBarView extends TopBarView {
    public boolean injected2;

    public InjectableTopBarView(Context context) {
        super(context);
        inject();
    }

    @Override
    public void inject() {
        if (!injected2) {
            injected2 = true;
            ((TopBarViewSubclassInjector)generatedComponent()).injectTopBarViewSubclass((TopBarView_) this);
        }
    }

    public InjectableTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }

    public InjectableTopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inject();
    }
}
