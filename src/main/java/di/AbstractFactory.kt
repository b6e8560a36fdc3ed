/*
 * Gives the viewmodel package's AbstractFactory a name inside the di package.
 */
package di

typealias AbstractFactory = viewmodel.AbstractFactory
