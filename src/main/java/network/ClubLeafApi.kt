/*
 * Lets this package refer to api.ClubLeafApi under the same name.
 */
package network

typealias ClubLeafApi = api.ClubLeafApi
