/*
 * Wraps a single Model instance in a holder that exposes it read-only.
 */
package app.util

class ModelHolder(val model: Model)
