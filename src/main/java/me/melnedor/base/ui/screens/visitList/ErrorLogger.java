package me.melnedor.base.ui.screens.visitList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A shared, stateless callback that takes a Throwable; any other argument fails the cast with
 * ClassCastException.
 */
public final class ErrorLogger
  implements Function1
{
  public static final ErrorLogger INSTANCE = new ErrorLogger();
  
  @Override
  public final Object invoke(Object paramObject)
  {
    // The text of the error is built but not used any further.
    ((Throwable)paramObject).toString();
    return Unit.INSTANCE;
  }
  
  private ErrorLogger() {}
}
