/*
 * Hilt application base for ActivaPlayer: it owns the application component manager and injects
 * the application once, at the start of onCreate. The manager's supplier builds the AppComponent
 * from the application context module and the core dependency modules. The manager calls that
 * supplier when the component is first requested, and here the first request comes from onCreate's
 * injection.
 */
package me.melnedor.base.main;

import android.app.Application;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.zenrezo.core.di.ApiModule;
import com.zenrezo.core.di.AppModule;
import com.zenrezo.core.di.AuthModule;
import com.zenrezo.core.di.CacheModule;
import com.zenrezo.core.di.ConfigModule;
import com.zenrezo.core.di.DatabaseModule;
import com.zenrezo.core.di.DispatcherModule;
import com.zenrezo.core.di.LocationModule;
import com.zenrezo.core.di.MapperModule;
import com.zenrezo.core.di.NetworkModule;
import com.zenrezo.core.di.NotificationModule;
import com.zenrezo.core.di.PreferencesModule;
import com.zenrezo.core.di.RepositoryModule;
import com.zenrezo.core.di.ServiceModule;
import com.zenrezo.core.di.StorageModule;
import com.zenrezo.core.di.UseCaseModule;
import com.zenrezo.core.di.ViewModelModule;

public abstract class HiltApplicationBase extends Application implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Final and built at construction, so one manager, and through it one AppComponent, exists per
   * application.
   */
  public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager =
      new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
        @Override
        public Object get() {
          // The context module wraps this application, giving the component the application
          // context.
          dagger.hilt.android.internal.modules.ApplicationContextModule contextModule = new dagger.hilt.android.internal.modules.ApplicationContextModule(HiltApplicationBase.this);
          dagger.hilt.android.internal.d.J(contextModule, dagger.hilt.android.internal.modules.ApplicationContextModule.class);
          ApiModule apiModule = new ApiModule();
          AppModule appModule = new AppModule();
          AuthModule authModule = new AuthModule();
          CacheModule cacheModule = new CacheModule();
          ConfigModule configModule = new ConfigModule();
          DatabaseModule databaseModule = new DatabaseModule();
          LocationModule locationModule = new LocationModule();
          NetworkModule networkModule = new NetworkModule();
          MapperModule mapperModule = new MapperModule();
          NotificationModule notificationModule = new NotificationModule();
          ServiceModule serviceModule = new ServiceModule();
          StorageModule storageModule = new StorageModule();
          UseCaseModule useCaseModule = new UseCaseModule();
          ViewModelModule viewModelModule = new ViewModelModule();
          RepositoryModule repositoryModule = new RepositoryModule();
          PreferencesModule preferencesModule = new PreferencesModule();
          DispatcherModule dispatcherModule = new DispatcherModule();
          // Arguments must follow the AppComponent constructor order; the trailing null fills its
          // last parameter.
          return new AppComponent(contextModule, apiModule, appModule, authModule, cacheModule,
              configModule, databaseModule, locationModule, networkModule, mapperModule,
              notificationModule, serviceModule, storageModule, useCaseModule, viewModelModule,
              repositoryModule, preferencesModule, dispatcherModule, null);
        }
      });

  // Boolean flag to know if application has been injected or not
  public boolean injected = false;

  @NonNull
  @Override
  public final Object generatedComponent() {
    // Each call returns the component held by the manager, which creates it on the first call.
    return componentManager.generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // The flag limits injection to one run even if onCreate is called again; the cast requires
    // this object to be an ActivaPlayer.
    if (!injected) {
      injected = true;
      ((ComponentInjector) generatedComponent()).injectPlayer(((ActivaPlayer) this));
    }
    // Injection runs before Application.onCreate, and ActivaPlayer calls this method first, so its
    // fields are ready for the rest of its startup.
    super.onCreate();
  }
}
