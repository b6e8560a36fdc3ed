/*
 * Lets repository code name app.footprint3.CalculatorRepository directly; same type.
 */
package repository

typealias CalculatorRepository = app.footprint3.CalculatorRepository
