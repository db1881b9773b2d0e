/*
 * A single getter for a Context; VisitListPresenter2 reads its view's context through it.
 */
package me.melnedor.base.ui.screens.visitList;

import android.content.Context;

public interface ContextHolder
{
  Context getContext();
}
