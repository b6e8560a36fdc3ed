/*
 * Gives the calculator repository's type a name in this package; it is the same type.
 */
package com.fennorio.core_module.domain.calculator.repository

typealias CalculatorRepository = app.footprint3.CalculatorRepository
