/*
 * Dagger factory: get builds a new GetIdealBanksUseCase on every call, and create builds a new
 * factory.
 */
package idealbankmapping

import usecase.GetIdealBanksUseCase
import dagger.internal.Factory

class BankMapperFactory : Factory<GetIdealBanksUseCase> {
    override fun get() = GetIdealBanksUseCase()

    companion object {
        @JvmStatic
        fun create() = BankMapperFactory()
    }
}
