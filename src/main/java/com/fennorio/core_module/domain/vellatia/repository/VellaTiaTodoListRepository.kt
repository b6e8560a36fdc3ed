/*
 * Reads, adds to and clears the stored list; every method suspends, so callers run it from a
 * coroutine.
 */
package com.fennorio.core_module.domain.vellatia.repository

import app.belteria.UpdateBelteRiaRequest

// The green tips that the signed-in user put on their to-do list, with their states, kept on the device.
interface VellaTiaTodoListRepository {
    suspend fun getVellaTia(): List<UpdateBelteRiaRequest>
    suspend fun addBelteRia(request: UpdateBelteRiaRequest)
    suspend fun clearVellaTia()
}
