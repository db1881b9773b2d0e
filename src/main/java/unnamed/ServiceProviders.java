/*
 * Builds fixed one-element iterators of the Android coroutine exception pre-handler and main
 * dispatcher factory, creating new instances on every call and reporting any construction failure
 * as a ServiceConfigurationError.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Explicit lists of the Android coroutine service providers.
 */
public final class ServiceProviders {

  public static Iterator<CoroutineExceptionHandler> exceptionHandlers() {
    try {
      return Arrays.<CoroutineExceptionHandler>asList(
          new AndroidExceptionPreHandler()
      ).iterator();
    } catch (Throwable e) {
      // Any Throwable from construction, Errors included, is rethrown as this one type, keeping
      // the cause; its message is null when the cause has none.
      throw new ServiceConfigurationError(e.getMessage(), e);
    }
  }

  public static Iterator<MainDispatcherFactory> dispatcherFactories() {
    try {
      return Arrays.<MainDispatcherFactory>asList(
          new AndroidDispatcherFactory()
      ).iterator();
    } catch (Throwable e) {
      // Same wrapping as for the exception handlers, so both lookups fail alike.
      throw new ServiceConfigurationError(e.getMessage(), e);
    }
  }
}
