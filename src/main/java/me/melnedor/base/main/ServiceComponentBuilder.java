/*
 * Collects a Service through service() and builds a ServiceComponentImpl over the application
 * component given at construction. The service is passed along, but ServiceComponentImpl keeps
 * only singletonCImpl, and builderParams is not stored.
 */
package me.melnedor.base.main;

import android.app.Service;

public final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    public Service service;

    public final AppComponent singletonCImpl;

    public ServiceComponentBuilder(AppComponent singletonCImpl, BuilderParams builderParams) {
        this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
        this.service = service;
        return this;
    }

    @Override
    public dagger.hilt.android.components.ServiceComponent build() {
        return new ServiceComponentImpl(singletonCImpl, service);
    }
}
