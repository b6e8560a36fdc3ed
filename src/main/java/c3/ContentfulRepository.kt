/*
 * Lets c3 code use contentful.ContentfulRepository under the same short name.
 */
package c3

typealias ContentfulRepository = contentful.ContentfulRepository
