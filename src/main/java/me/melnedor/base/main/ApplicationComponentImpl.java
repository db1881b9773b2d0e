package me.melnedor.base.main;

/**
 * Parent of every activity builder; activityComponentBuilder() passes this instance along as the
 * retained component.
 */
public final class ApplicationComponentImpl extends HiltComponentBase {
    public final AppComponent singletonCImpl;
    public final ApplicationComponentImpl applicationComponentImpl = this;
    public javax.inject.Provider generatedComponentProvider;

    public ApplicationComponentImpl(AppComponent singletonCImpl, BuilderParams builderParams) {
        this.singletonCImpl = singletonCImpl;

        // Built once in the constructor, so every getActivityRetainedLifecycle() call reads the same
        // wrapped provider.
        this.generatedComponentProvider = dagger.internal.DoubleCheck
                .provider(new SwitchingProvider<>(singletonCImpl, this, 0));
    }


    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // This cast is only checked at run time. A provider that yields another type fails here
        // with ClassCastException.
        return (dagger.hilt.android.ActivityRetainedLifecycle) generatedComponentProvider.get();
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
        // A new builder is returned on each call, and its params argument is null.
        return new ActivityComponentBuilder(singletonCImpl, applicationComponentImpl, null);
    }

    // Provides the binding selected by id; only id 0 exists.
    public static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
        public final int id;

        /**
         * Only the id is kept; both component arguments are ignored.
         */
        public SwitchingProvider(AppComponent singletonCImpl, ApplicationComponentImpl applicationComponentImpl, int d) {
            this.id = d;
        }

        @Override
        public T get() {

            switch (id) {
                case 0:
                    return (T) new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
                default:
                    // Any id other than 0 is rejected, and the unknown id becomes the error
                    // message.
                    throw new AssertionError(id);
            }
        }
    }
}
