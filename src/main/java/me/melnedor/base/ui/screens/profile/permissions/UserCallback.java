package me.melnedor.base.ui.screens.profile.permissions;

import com.zenrezo.core.domain.poko.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stateless callback that takes a User and returns Unit.
 */
public final class UserCallback implements Function1<User, Unit> {
  public static final UserCallback INSTANCE = new UserCallback();

  private UserCallback() {
  }

  @Override
  public final Unit invoke(User it) {
    return Unit.INSTANCE;
  }
}
