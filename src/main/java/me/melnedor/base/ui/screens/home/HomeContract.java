package me.melnedor.base.ui.screens.home;

import android.content.Context;

public interface HomeContract {
  /**
   * The only member; implementers supply their context to callers.
   */
  Context getContext();
}
