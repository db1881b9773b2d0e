/*
 * Wraps one Android Context in a final field set at construction.
 */
package com.pelretia.salida;

import android.content.Context;

public class ContextHolder4 {
  public final Context context;

  public ContextHolder4(Context context) {
    this.context = context;
  }
}
