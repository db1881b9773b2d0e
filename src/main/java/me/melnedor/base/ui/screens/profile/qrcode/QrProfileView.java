/*
 * Exposes only getContext, which the presenter uses to read string resources.
 */
package me.melnedor.base.ui.screens.profile.qrcode;

import android.content.Context;

public interface QrProfileView {

    public Context getContext();
}
