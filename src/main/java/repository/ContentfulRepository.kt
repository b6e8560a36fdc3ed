/*
 * Lets repository code name contentful.ContentfulRepository directly; one type.
 */
package repository

typealias ContentfulRepository = contentful.ContentfulRepository
