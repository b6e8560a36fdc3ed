/*
 * Stores one set of calculator answers on disk under a single fixed cache key, so save, read and
 * remove all work on the same entry. Each call switches to the injected I/O dispatcher before it
 * touches the cache.
 */
package com.fennorio.core_module.domain.calculator.repository

import cache.DiskCache
import model.CalculatorAnswers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AnonymousCalculatorRepository(
    private val diskCache: DiskCache,
    private val ioDispatcher: CoroutineDispatcher
) {

    suspend fun saveFootprint(calculatorResult: CalculatorAnswers) {
        withContext(ioDispatcher) {
            diskCache.write(
                CalculatorAnswers::class.java,
                "FOOTPRINT_POST_REGISTRATION_CACHE_FILE",
                calculatorResult
            )
        }
    }

    /**
     * The safe cast turns anything read back that is not CalculatorAnswers into null instead of
     * throwing.
     */
    suspend fun getFootprint(): CalculatorAnswers? = withContext(ioDispatcher) {
        diskCache.read("FOOTPRINT_POST_REGISTRATION_CACHE_FILE", CalculatorAnswers::class.java) as? CalculatorAnswers
    }

    suspend fun removeFootprint() {
        withContext(ioDispatcher) {
            diskCache.delete("FOOTPRINT_POST_REGISTRATION_CACHE_FILE")
        }
    }
}
