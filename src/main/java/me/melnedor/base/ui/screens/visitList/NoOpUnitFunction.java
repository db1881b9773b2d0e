/*
 * A shared one-argument Kotlin function that ignores its argument and returns Unit; the private
 * constructor leaves INSTANCE as its only instance.
 */
package me.melnedor.base.ui.screens.visitList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoOpUnitFunction
  implements Function1
{
  public static final NoOpUnitFunction INSTANCE = new NoOpUnitFunction();
  
  @Override
  public final Object invoke(Object paramObject)
  {
    return Unit.INSTANCE;
  }
  
  private NoOpUnitFunction() {}
}
