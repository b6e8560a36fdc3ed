/*
 * Returns fixed choices rather than fetched ones: each code in the list becomes a model with the
 * same bank icon, in list order, and invoke never suspends.
 */
package usecase

import app.payment.model.IdealBankResponseDomainModel
import com.fennorio.R

// The banks that take iDEAL payments, by the bank codes Stripe's iDEAL payment method accepts.
class GetIdealBanksUseCase {

    suspend operator fun invoke(): List<IdealBankResponseDomainModel> = BANKS.map {
        IdealBankResponseDomainModel(R.drawable.ic_ideal_bank, it)
    }

    private companion object {
        val BANKS = listOf(
            "abn_amro", "asn_bank", "bunq", "ing", "knab", "rabobank",
            "regiobank", "revolut", "sns_bank", "triodos_bank", "van_lanschot"
        )
    }
}
