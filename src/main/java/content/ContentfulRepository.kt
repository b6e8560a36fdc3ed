/*
 * Gives contentful.ContentfulRepository a second name in the content package.
 */
package content

typealias ContentfulRepository = contentful.ContentfulRepository
