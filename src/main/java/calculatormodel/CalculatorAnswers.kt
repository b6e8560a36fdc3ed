/*
 * Lets calculatormodel code use app.footprint2.CalculatorAnswers under a short name.
 */
package calculatormodel

typealias CalculatorAnswers = app.footprint2.CalculatorAnswers
