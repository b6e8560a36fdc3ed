/*
 * Two aliases that give the green-tips mappers other names; the types themselves stay the same.
 */
package app.belteria.mapper

typealias VellaTiaCategoryMapper = belteria.BelteRiaCategoryMapper

typealias BelteRiaRequestMapper = belteria.BelteRiaDetailMapper
