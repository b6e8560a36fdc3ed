// Stand-in for Auth0's web sign-in callback (sign-in service SDK, obfuscated name J1.a_2): a success (a) or a failure (b).
package J1

interface a_2<T, U : Exception> {
    fun a(result: T)

    fun b(error: U)
}
