/*
 * Lets calculator code use app.footprint2.CalculatorAnswers under a short name.
 */
package calculator

typealias CalculatorAnswers = app.footprint2.CalculatorAnswers
