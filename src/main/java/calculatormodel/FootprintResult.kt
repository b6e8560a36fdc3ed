/*
 * Lets calculatormodel code use app.footprint2.FootprintResult under a short name.
 */
package calculatormodel

typealias FootprintResult = app.footprint2.FootprintResult
