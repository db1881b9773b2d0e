/*
 * Singleton Kotlin callback that takes an app configuration, ignores it and returns Unit, so it
 * can fill a Function1 slot that needs no handling.
 */
package me.melnedor.base.ui.screens.login.loginfragment;

import com.zenrezo.core.domain.poko.appconfig.AppConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AppConfigCallback implements Function1<AppConfiguration, Unit> {
    public static final AppConfigCallback INSTANCE = new AppConfigCallback();

    private AppConfigCallback() {
    }

    @Override
    public final Unit invoke(AppConfiguration it) {
        return Unit.INSTANCE;
    }
}
