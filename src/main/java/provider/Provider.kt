package provider

/** javax.inject's Provider, under the name the onboarding use-case factory imports. */
typealias Provider<T> = javax.inject.Provider<T>
