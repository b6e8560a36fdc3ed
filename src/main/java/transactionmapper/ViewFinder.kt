/*
 * Maps one backend transaction to its domain model: id, mutation, trigger and creation time are
 * copied as they are, and the type goes from the response enum's constant to the domain enum's.
 */
package transactionmapper

import com.fennorio.core_module.data.api.model.TransactionHistoryResponse
import com.fennorio.home.domain.transactions.model.TransactionHistoryResponseItemDomainModel

object ViewFinder {
    /**
     * Maps one transaction of the backend's history; the type keeps its wire name.
     */
    @JvmStatic
    fun toTransactionHistoryItemDomainModel(response: TransactionHistoryResponse) =
        TransactionHistoryResponseItemDomainModel(
            transactionId = response.transactionId,
            type = when (response.type) {
                // The when is an expression covering every response constant and null, so a new
                // response constant fails compilation until it is mapped; a null type stays null.
                TransactionHistoryResponse.Type.aCTIVATIONBONUS -> TransactionHistoryResponseItemDomainModel.Type.ACTIVATION_BONUS
                TransactionHistoryResponse.Type.cOLLECTPASSIVE -> TransactionHistoryResponseItemDomainModel.Type.COLLECT_PASSIVE
                TransactionHistoryResponse.Type.bONUS -> TransactionHistoryResponseItemDomainModel.Type.BONUS
                null -> null
            },
            mutation = response.mutation,
            trigger = response.trigger,
            createdOn = response.createdOn
        )
}
