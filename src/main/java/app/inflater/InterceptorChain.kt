/*
 * Runs interceptors in list order: each link hands its interceptor a new link positioned one step
 * further along.
 */
package app.inflater

import inflation.Interceptor
import inflation.Request
import inflation.Response

class InterceptorChain(
    private val interceptors: List<Interceptor>,
    private val index: Int,
    private val request: Request
) : Interceptor.Chain {

    override fun proceed(request: Request): Response {
        // For example, with one interceptor, index 0 runs it, and if that interceptor calls
        // proceed again, index 1 is not below the size of 1, so this throws.
        if (index >= interceptors.size) {
            throw AssertionError("no interceptors added to the chain")
        }
        // The next link carries the request passed in here, so an interceptor can replace the
        // request before it moves on; getRequest returns the request this link was built with.
        val next = InterceptorChain(interceptors, index + 1, request)
        val interceptor: Interceptor = interceptors[index]
        return interceptor.intercept(next)
    }

    override fun getRequest(): Request = request
}
