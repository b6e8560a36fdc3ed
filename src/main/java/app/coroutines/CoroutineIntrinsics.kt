package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Creates an unintercepted continuation that runs [block] with [receiver]
 * and resumes [completion] when it finishes.
 */
fun <R, T> createCoroutine(
    receiver: R,
    completion: Continuation<T>,
    block: suspend R.() -> Any?,
): Continuation<Unit> = when (block) {
    is kotlin.coroutines.jvm.internal.BaseContinuationImpl ->
        block.create(receiver, completion)
    else -> {
        val context = completion.context
        // Lambdas not compiled as BaseContinuationImpl are wrapped. The wrapper chosen depends on
        // whether completion's context is EmptyCoroutineContext.
        if (context === EmptyCoroutineContext) UnconfinedCoroutine(receiver = receiver, completion = completion, block = block)
        else ContextCoroutine(completion = completion, context = context, block = block, receiver = receiver)
    }
}

/**
 * Returns the interceptor-wrapped continuation if the receiver is a
 * ContinuationImpl, otherwise the original continuation.
 */
fun Continuation<Any?>.intercepted(): Continuation<Any?> =
    (this as? kotlin.coroutines.jvm.internal.ContinuationImpl)?.intercepted() ?: this
