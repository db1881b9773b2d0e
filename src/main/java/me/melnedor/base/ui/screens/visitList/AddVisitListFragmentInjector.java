package me.melnedor.base.ui.screens.visitList;

/**
 * AddVisitListFragmentBase casts the generated component to this, so the argument must be an
 * AddVisitListFragment.
 */
public interface AddVisitListFragmentInjector
{
  void injectFragment(AddVisitListFragment paramAddVisitListFragment);
}
