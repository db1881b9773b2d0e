package me.melnedor.base.main;

/**
 * Declares no members. It only merges the listed interfaces into one type.
 */
public abstract class HiltComponentBase implements dagger.hilt.android.components.a_2,
  dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.c_2.c_3,
  dagger.hilt.internal.a_2 {

}
