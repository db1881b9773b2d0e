/*
 * Declares a single getContext accessor for objects that can supply an Android Context.
 */
package me.melnedor.base.ui.screens.profile.register;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
