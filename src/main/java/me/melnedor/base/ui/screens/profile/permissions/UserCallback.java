package me.melnedor.base.ui.screens.profile.permissions;

import com.zenrezo.core.domain.poko.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stateless callback that takes a User and returns Unit. Any other value type makes the cast
 * throw.
 */
public final class UserCallback implements Function1 {
  public static final UserCallback INSTANCE = new UserCallback();

  private UserCallback() {
  }

  @Override
  public final Object invoke(Object value) {
    User it = (User) value;
    return Unit.INSTANCE;
  }
}
