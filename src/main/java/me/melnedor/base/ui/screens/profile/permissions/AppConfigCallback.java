package me.melnedor.base.ui.screens.profile.permissions;

import com.zenrezo.core.domain.poko.appconfig.AppConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stateless callback that accepts an AppConfiguration and returns Unit. Use the shared INSTANCE.
 */
public final class AppConfigCallback implements Function1<AppConfiguration, Unit> {
  public static final AppConfigCallback INSTANCE = new AppConfigCallback();

  private AppConfigCallback() {
  }

  @Override
  public final Unit invoke(AppConfiguration it) {
    return Unit.INSTANCE;
  }
}
