/*
 * Lets package S2 use the server error mapper; the alias and the mapper are one type.
 */
package S2

typealias ServerErrorMapper = errormapping.ServerErrorMapper
