/*
 * Sorts country footprints by country name with a Collator, so accents and case follow the default
 * locale's rules, not raw character codes.
 */
package comparator

import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import java.text.Collator

/**
 * Orders countries by name, alphabetically in the user's language.
 */
class CountryComparator : Comparator<FootprintByCountryDomainModel> {
    /**
     * getInstance reads the default locale once, when the comparator is built.
     */
    private val collator = Collator.getInstance()

    override fun compare(first: FootprintByCountryDomainModel, second: FootprintByCountryDomainModel): Int =
        collator.compare(first.country, second.country)
}
