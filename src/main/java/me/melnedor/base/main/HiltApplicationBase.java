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

/**
 * Hilt base for ActivaPlayer. It owns the application component and injects the application in
 * onCreate.
 */
public abstract class HiltApplicationBase extends Application implements dagger.hilt.internal.b_2 {
  public final dagger.hilt.android.internal.managers.d componentManager =
      new dagger.hilt.android.internal.managers.d(new dagger.hilt.android.internal.managers.e() {
        // Each call wraps this application in a new context module and creates one new instance of
        // every module.
        @Override
        public Object a() {
          dagger.hilt.android.internal.modules.a_2 contextModule = new dagger.hilt.android.internal.modules.a_2(HiltApplicationBase.this);
          dagger.hilt.android.internal.d.J(contextModule, dagger.hilt.android.internal.modules.a_2.class);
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
          // Arguments must follow the DaggerAppComponent constructor order; the trailing null
          // fills its last parameter.
          return new DaggerAppComponent(contextModule, apiModule, appModule, authModule, cacheModule,
              configModule, databaseModule, locationModule, networkModule, mapperModule,
              notificationModule, serviceModule, storageModule, useCaseModule, viewModelModule,
              repositoryModule, preferencesModule, dispatcherModule, null);
        }
      });

  // Boolean flag to know if application has been injected or not
  public boolean injected = false;

  @NonNull
  @Override
  public final Object d() {
    return componentManager.d();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Runs before super.onCreate, so ActivaPlayer's fields are injected before its own onCreate
    // continues. The flag blocks a second injection. The component must implement
    // ComponentInjector.
    if (!injected) {
      injected = true;
      ((ComponentInjector) d()).injectPlayer(((ActivaPlayer) this));
    }
    super.onCreate();
  }
}
