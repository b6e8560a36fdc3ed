/*
 * Gives the backend REST interface the name FennoRioApi inside package M2; both names are one
 * type.
 */
package M2

typealias FennoRioApi = api.ClubLeafApi
