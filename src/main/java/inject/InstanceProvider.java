/*
 * Dagger factory that returns the instance given to create, the same reference on every get.
 */
package inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the one instance it was created with: the components' providers of the view-model
 * and navigator factories.
 */
public final class InstanceProvider<T> implements Factory<T> {
    private final T instance;

    private InstanceProvider(T instance) {
        this.instance = instance;
    }

    public static <T> InstanceProvider<T> create(T instance) {
        // A null instance throws NullPointerException here, so get never returns null.
        return new InstanceProvider<>(Preconditions.checkNotNull(instance, "instance cannot be null"));
    }

    @Override
    public T get() {
        return instance;
    }
}
