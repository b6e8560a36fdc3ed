package json

// The JSON name of a field or enum constant, read by Moshi.
typealias JsonName = com.squareup.moshi.Json
