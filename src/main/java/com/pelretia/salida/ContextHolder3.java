/*
 * Holds a mutable Android Context and a static instance slot, plus an empty Callback interface.
 */
package com.pelretia.salida;

import android.content.Context;

public class ContextHolder3 {

	public static ContextHolder3 instance;

	public Context context;

	public ContextHolder3(Context context) {
		this.context = context;
	}

	public interface Callback {
	}

}
