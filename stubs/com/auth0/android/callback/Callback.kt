// Stand-in for Auth0's Callback (sign-in service SDK): the outcome of a request.
package com.auth0.android.callback

interface Callback<T, U : Exception> {
    fun onSuccess(result: T)

    fun onFailure(error: U)
}
