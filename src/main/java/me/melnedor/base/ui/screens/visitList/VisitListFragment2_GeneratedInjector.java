/*
 * Declares the single call through which a component supplies a VisitListFragment2's injected
 * members, nothing more.
 */
package me.melnedor.base.ui.screens.visitList;

/**
 * The generated component is cast to this so that VisitListFragmentBase can inject itself as a
 * VisitListFragment2.
 */
public interface VisitListFragment2_GeneratedInjector
{
  void injectVisitListFragment2(VisitListFragment2 paramVisitListFragment2);
}
