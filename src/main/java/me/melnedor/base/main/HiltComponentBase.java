/*
 * Combines the activity-retained Hilt interfaces and the activity component builder entry point
 * into one abstract type with no members.
 */
package me.melnedor.base.main;

public abstract class HiltComponentBase implements dagger.hilt.android.components.ActivityRetainedComponent,
  dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
  dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
  dagger.hilt.internal.GeneratedComponent {

}
