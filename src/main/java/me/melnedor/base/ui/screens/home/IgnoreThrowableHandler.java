/*
 * Singleton Kotlin function that takes a Throwable, discards it, and returns Unit, for use where
 * an error callback is required but nothing should happen.
 */
package me.melnedor.base.ui.screens.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Function that ignores the given throwable
public final class IgnoreThrowableHandler implements Function1 {
  public static final IgnoreThrowableHandler INSTANCE = new IgnoreThrowableHandler();

  private IgnoreThrowableHandler() {}

  @Override
  public final Object invoke(Object value) {
    // The cast throws a ClassCastException if the argument is not a Throwable.
    Throwable it = (Throwable) value;

    return Unit.INSTANCE;
  }
}
