/*
 * Names the footprint conversion model LetsTalkNumber within this package.
 */
package numbers

typealias LetsTalkNumber = footprint.FootprintConversionDomainModel
