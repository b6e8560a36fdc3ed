/*
 * Lets calculator code use app.footprint2.CalculateFootprintResult under a short name.
 */
package calculator

typealias CalculateFootprintResult = app.footprint2.CalculateFootprintResult
