/*
 * Acts as an interceptor that creates the view through the request's factory and wraps the result
 * into a Response, rather than passing the request further along the chain.
 */
package app.inflater

import inflation.Interceptor
import inflation.Response

class ViewInflaterInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.getRequest()
        val view = request.viewFactory.onCreateView(
            request.parent,
            request.name,
            request.context,
            request.attrs
        )

        // The reported name is the created view's runtime class name, or the requested name when
        // the factory returned null.
        return Response(
            view, view?.let { it.javaClass.name } ?: request.name,
            request.context,
            request.attrs
        )
    }
}
