/*
 * Makes BelteRiaMapper usable here under the name GreenTipsMapper.
 */
package mappers

typealias GreenTipsMapper = belteria.BelteRiaMapper
