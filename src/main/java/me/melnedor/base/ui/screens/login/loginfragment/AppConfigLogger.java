/*
 * Singleton Kotlin callback that ignores the app configuration it receives and returns Unit;
 * LoginPresenter passes it to getAppConfiguration when constructed.
 */
package me.melnedor.base.ui.screens.login.loginfragment;

import com.zenrezo.core.domain.poko.appconfig.AppConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AppConfigLogger implements Function1<AppConfiguration, Unit> {
    public static final AppConfigLogger INSTANCE = new AppConfigLogger();

    private AppConfigLogger() {
    }

    @Override
    public final Unit invoke(AppConfiguration it) {
        return Unit.INSTANCE;
    }
}
