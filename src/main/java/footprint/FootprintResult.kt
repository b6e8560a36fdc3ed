/*
 * Type alias only, the same type as app.footprint2.FootprintResult.
 */
package footprint

typealias FootprintResult = app.footprint2.FootprintResult
