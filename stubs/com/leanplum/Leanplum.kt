// Stand-in for the Leanplum SDK: records nothing, lets the calls run.
package com.leanplum

object Leanplum {
    @JvmStatic
    fun setUserId(userId: String?) = Unit

    @JvmStatic
    fun setUserAttributes(attributes: Map<String, Any?>) = Unit

    @JvmStatic
    fun track(event: String, params: Map<String, Any?>) = Unit

    @JvmStatic
    fun clearUserContent() = Unit
}
