/*
 * Lets this package name the footprint result from app.footprint2 directly.
 */
package model

typealias FootprintResult = app.footprint2.FootprintResult
