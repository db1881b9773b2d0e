package me.melnedor.base.main;

/**
 * Declares only dagger.hilt.internal.a_2, so a subclass has no inject methods to supply.
 */
public abstract class HiltBaseView implements dagger.hilt.internal.a_2 {}
