package app.di

import javax.inject.Qualifier

/**
 * Marks the coroutine dispatcher for blocking input and output.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IoDispatcher
