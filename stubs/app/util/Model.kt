// Stand-in for the library model type that app/util/ModelHolder wraps; nothing calls a member of it.
package app.util

open class Model
