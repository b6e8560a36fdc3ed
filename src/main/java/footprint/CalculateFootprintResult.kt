/*
 * Type alias only, the same type as app.footprint2.CalculateFootprintResult.
 */
package footprint

typealias CalculateFootprintResult = app.footprint2.CalculateFootprintResult
