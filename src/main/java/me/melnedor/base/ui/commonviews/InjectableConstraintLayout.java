/*
 * Gives a ConstraintLayout a lazily created ViewComponentManager and runs inject from every
 * constructor. This class's inject runs its body at most once per instance, because of the
 * injected flag. It casts this to TopBarView, so a concrete subclass must be a TopBarView.
 */
package me.melnedor.base.ui.commonviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableConstraintLayout extends ConstraintLayout implements GeneratedComponentManager<Object> {

  public ViewComponentManager componentManager;

  public boolean injected = false;

  public InjectableConstraintLayout(Context context) {
    super(context);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    // Created on the first call and reused afterwards. There is no locking here.
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager.generatedComponent();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((TopBarViewInjector)generatedComponent()).injectTopBarView((TopBarView) this);
    }
  }

  public InjectableConstraintLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  public InjectableConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inject();
  }
}
