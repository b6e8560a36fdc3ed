/*
 * Lets calculator code use app.footprint3.CalculatorRepository under a short name.
 */
package calculator

typealias CalculatorRepository = app.footprint3.CalculatorRepository
