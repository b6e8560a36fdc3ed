/*
 * Type alias only: ExceptionMapper is the same type as ServerErrorMapper.
 */
package exception

typealias ExceptionMapper = errormapping.ServerErrorMapper
