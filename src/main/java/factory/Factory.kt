package factory

/** Dagger's Factory, under the name the onboarding use-case factory implements. */
typealias Factory<T> = dagger.internal.Factory<T>
