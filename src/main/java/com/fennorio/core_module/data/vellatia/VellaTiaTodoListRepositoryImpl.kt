/*
 * Stores the green-tip to-do list in the disk cache under one key: getVellaTia reads it, or an
 * empty list when nothing is stored, addBelteRia rewrites it whole, and clearVellaTia removes the
 * key.
 */
package com.fennorio.core_module.data.vellatia

import app.belteria.UpdateBelteRiaRequest
import cache.DiskCache
import com.fennorio.core_module.domain.vellatia.repository.VellaTiaTodoListRepository

class VellaTiaTodoListRepositoryImpl(private val diskCache: DiskCache) : VellaTiaTodoListRepository {

    override suspend fun getVellaTia(): List<UpdateBelteRiaRequest> =
        diskCache.get(KEY, TodoList::class.java)?.items.orEmpty()

    // A newer state of the same tip replaces the older one.
    override suspend fun addBelteRia(request: UpdateBelteRiaRequest) {
        // Example: stored [A new, B liked] plus A completed gives [B liked, A completed], the
        // newest entry last.
        val items = getVellaTia().filter { it.belteRiaId != request.belteRiaId } + request
        diskCache.put(TodoList::class.java, KEY, TodoList(items))
    }

    override suspend fun clearVellaTia() = diskCache.remove(KEY)

    data class TodoList(val items: List<UpdateBelteRiaRequest>)

    companion object {
        private const val KEY = "VELLA_TIA_TODO_LIST"
    }
}
