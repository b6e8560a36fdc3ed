/*
 * Holds shared regular expressions for email and nickname input; emailRegex has no anchors, so
 * Regex.matches checks the whole text while containsMatchIn accepts any substring.
 */
package app.util2

object RegexPatterns {

    val emailRegex: Regex = Regex("[A-Z0-9a-z._+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}")
    val alphanumericRegex: Regex = Regex("^[a-zA-Z0-9]+$")

    fun emailRegex(): Regex = emailRegex

    fun nickNameRegex(): Regex = alphanumericRegex

    private val hasNumberRegex: Regex = Regex(".*\\d.*")
    private val hasLetterRegex: Regex = Regex(".*[A-Z].*")
    private val hasSpecialRegex: Regex = Regex(".*[^A-Za-z0-9 ].*")
}
