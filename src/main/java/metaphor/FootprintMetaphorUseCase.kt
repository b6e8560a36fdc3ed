/*
 * Passes the repository's footprint metaphors on unchanged, wrapped in a Resource. The internal
 * constructor keeps construction inside this module.
 */
package metaphor

import com.fennorio.core_module.data.contentful.repository.FootprintMetaphorRepository
import footprint.FootprintMetaphorResponse
import resource.Resource

class FootprintMetaphorUseCase internal constructor(
    private val footprintMetaphorRepository: FootprintMetaphorRepository,
) {

    suspend operator fun invoke(): Resource<List<FootprintMetaphorResponse>> =
        footprintMetaphorRepository.getFootprintMetaphor()
}
