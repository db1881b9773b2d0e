/*
 * Declares the single call through which a component supplies a VisitListFragment's injected
 * members, nothing more.
 */
package me.melnedor.base.ui.screens.visitList;

/**
 * The generated component is cast to this so that VisitListHiltBase can inject itself as a
 * VisitListFragment.
 */
public interface VisitListFragment_GeneratedInjector
{
  void injectVisitListFragment(VisitListFragment paramVisitListFragment);
}
