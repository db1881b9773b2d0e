/*
 * Declares the single call through which a component supplies an AddToYoutVisitFragment's injected
 * members.
 */
package me.melnedor.base.ui.screens.visitList;

/**
 * HiltAddToYoutVisitFragment casts its generated component to this to inject itself, at most once
 * per instance.
 */
public interface AddToYoutVisitFragment_GeneratedInjector
{
  void injectFragment(AddToYoutVisitFragment paramAddToYoutVisitFragment);
}
