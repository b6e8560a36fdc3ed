/*
 * Lets this package name the calculator answers from app.footprint2 directly.
 */
package model

typealias CalculatorAnswers = app.footprint2.CalculatorAnswers
