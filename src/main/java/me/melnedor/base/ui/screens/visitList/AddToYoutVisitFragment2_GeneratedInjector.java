/*
 * A single call that a component implements to fill the given AddToYoutVisitFragment2's injected
 * fields.
 */
package me.melnedor.base.ui.screens.visitList;

/**
 * AddVisitListFragmentBase casts the generated component to this, so the argument must be an
 * AddToYoutVisitFragment2.
 */
public interface AddToYoutVisitFragment2_GeneratedInjector
{
  void injectAddToYoutVisitFragment2(AddToYoutVisitFragment2 paramAddVisitListFragment);
}
