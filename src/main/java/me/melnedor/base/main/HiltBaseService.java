/*
 * Service component contract that adds the injector ServiceComponentImpl implements.
 */
package me.melnedor.base.main;

public abstract class HiltBaseService implements dagger.hilt.android.components.ServiceComponent,
        dagger.hilt.internal.GeneratedComponent, me.melnedor.base.services.FirebaseServiceInjector {}
