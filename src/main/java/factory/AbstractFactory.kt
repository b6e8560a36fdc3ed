/*
 * Type alias only: factory.AbstractFactory is viewmodel.AbstractFactory.
 */
package factory

typealias AbstractFactory = viewmodel.AbstractFactory
