/*
 * Dagger factory singleton whose get() builds a new Auth0Holder each time; the nested holder class
 * creates the shared instance lazily on first getInstance().
 */
package com.fennorio.core_module.domain.auth0;

import dagger.internal.Factory;

public final class Auth0Provider implements Factory {

    private static final class InstanceHolder {
        private static final Auth0Provider INSTANCE = new Auth0Provider();
    }

    public static Auth0Provider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        // No caching, so every call yields a separate Auth0Holder.
        return new Auth0Holder();
    }
}
