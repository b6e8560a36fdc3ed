package M8

// The name the model classes give Moshi's @Json.
typealias b_2 = com.squareup.moshi.Json
