// Stand-in for ViewPump's interceptor (not served here): one step of a view inflation chain.
package inflation

interface Interceptor {
    fun intercept(chain: Chain): Response

    interface Chain {
        fun getRequest(): Request

        fun proceed(request: Request): Response
    }
}
