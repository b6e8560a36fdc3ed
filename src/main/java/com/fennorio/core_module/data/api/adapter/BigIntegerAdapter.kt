/*
 * Moshi adapter mapping JSON strings to BigInteger and back as decimal text; non-numeric input
 * makes fromJson throw NumberFormatException.
 */
package com.fennorio.core_module.data.api.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.math.BigInteger

/**
 * Adapter for proper handling 'string->BigInteger' conversion.
 */
class BigIntegerAdapter {

    @FromJson
    fun fromJson(string: String): BigInteger {
        return BigInteger(string)
    }

    @ToJson
    fun toJson(value: BigInteger): String = value.toString()
}
