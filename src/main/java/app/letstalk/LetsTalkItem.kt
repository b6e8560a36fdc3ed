/*
 * Gives footprint.FootprintConversionDomainModel a second name for the letstalk code; both names
 * are one type.
 */
package app.letstalk

typealias LetsTalkItem = footprint.FootprintConversionDomainModel
