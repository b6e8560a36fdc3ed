/*
 * Stateless helpers that each run a short, fixed sequence of calls on their arguments and keep
 * nothing between calls. Most build text in a StringBuilder and register it with a BouncyCastle
 * ConfigurableProvider through addAlgorithm. The rest execute a SQLite statement, drive Compose
 * composer calls, chain Combinable values, combine hash codes, fill a map, log a message, or
 * interpolate for FlingLookupTable. Builders passed in are changed in place, and every helper that
 * returns a StringBuilder hands back a new one rather than the caller's.
 */
package animation.fling

import android.database.sqlite.SQLiteStatement

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.b_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.k0_2
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.Fragment

import app.util.NodeUpdater
import app.util.VerifyEmailViewModel

import com.clevertap.android.sdk.w_2

import combine.Combinable

import format.LongFormatter

import logging.MessageLogger

import measure.MeasurePolicy

import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider

import unit.Density

object ToStringFormatter {
    /**
     * The builder's whole content, including anything it held before text, goes to w_2.k before
     * the statement runs.
     */
    fun appendLogAndExecute(builder: StringBuilder, text: String, statement: SQLiteStatement) {
        builder.append(text)
        w_2.k(builder.toString())
        statement.execute()
    }

    /**
     * The provider gets the full built string as the value under the algorithm key, e.g. builder
     * "a." plus "B" and "C" registers "a.BC".
     */
    fun appendTwoAndAddAlgorithm(builder: StringBuilder, text: String, text1: String, provider: ConfigurableProvider, algorithm: String) {
        builder.append(text)
        builder.append(text1)
        provider.addAlgorithm(algorithm, builder.toString())
    }

    fun appendPrefixAndAddAlgorithm(builder: StringBuilder, text: String, provider: ConfigurableProvider, algorithm: String) {
        builder.append(text)
        provider.addAlgorithm(algorithm, builder.toString())
    }

    /**
     * Unlike the text variants, the built string becomes the addAlgorithm key and algorithm
     * becomes the value; appendAsn1AddAlgorithmStart does the same.
     */
    fun appendAsn1AndAddAlgorithm(builder: StringBuilder, asn1: ASN1ObjectIdentifier, provider: ConfigurableProvider, algorithm: String) {
        builder.append(asn1)
        provider.addAlgorithm(builder.toString(), algorithm)
    }

    /**
     * Adds the value's hash to seed, then multiplies, wrapping on Int overflow; the Long variant
     * matches, e.g. 5L with seed 2 and factor 31 gives (2 + 5) * 31 = 217.
     */
    fun hashFloatCombine(value: Float, seed: Int, factor: Int): Int {
        return (seed + value.hashCode()) * factor
    }

    fun hashLongCombine(value: Long, seed: Int, factor: Int): Int {
        return (seed + value.hashCode()) * factor
    }

    fun updateComposeNodeProperties(
        composerGroup: ComposerImpl,
        composerProperty: ComposerImpl,
        property1: MeasurePolicy,
        composerProperty1: ComposerImpl,
        property2: Density,
        composerProperty2: ComposerImpl,
        property3: LayoutDirection,
        composerProperty3: ComposerImpl,
        property4: k0_2,
        onComplete: ComposerImpl
    ): NodeUpdater {
        // The four Updater.b calls run between composerGroup.u() and composerGroup.h(). They go in
        // the order measure policy, density, layout direction and then the k0_2 value, and each
        // pairs one composer with a ComposeUiNode companion member.
        composerGroup.u()
        Updater.b(composerProperty, property1, ComposeUiNode.Companion.d())
        Updater.b(composerProperty1, property2, ComposeUiNode.Companion.b())
        Updater.b(composerProperty2, property3, ComposeUiNode.Companion.c())
        Updater.b(composerProperty3, property4, ComposeUiNode.Companion.f())
        composerGroup.h()
        return NodeUpdater.of(onComplete)
    }

    fun concatWithFragment(text: String, fragment: Fragment, text2: String): String {
        return "$text$fragment$text2"
    }

    fun concatWithAsn1(text: String, asn1: ASN1ObjectIdentifier, text2: String): String {
        return "$text$asn1$text2"
    }

    /**
     * Returns the builder's entire content, e.g. "x=" with 1.5f and ')' yields "x=1.5)";
     * appendBooleanAndChar works the same way.
     */
    fun appendFloatAndChar(builder: StringBuilder, value: Float, char: Char): String {
        builder.append(value)
        builder.append(char)
        return builder.toString()
    }

    fun appendBooleanAndChar(builder: StringBuilder, value: Boolean, char: Char): String {
        builder.append(value)
        builder.append(char)
        return builder.toString()
    }

    /**
     * The result is just text followed by text2, independent of the registration.
     */
    fun addAlgorithmAndConcat(provider: ConfigurableProvider, algorithm: String, value1: String, text: String, text2: String): String {
        provider.addAlgorithm(algorithm, value1)
        return "$text$text2"
    }

    fun addConcatAlgorithmAndStart(text: String, text2: String, provider: ConfigurableProvider, algorithm: String, text3: String): StringBuilder {
        provider.addAlgorithm(algorithm, "$text$text2")
        return StringBuilder().append(text3)
    }

    /**
     * The caller's builder keeps the appended text; the returned builder is new and empty.
     */
    fun appendTwoAddAlgorithmReset(builder: StringBuilder, text: String, text1: String, provider: ConfigurableProvider, algorithm: String): StringBuilder {
        builder.append(text)
        builder.append(text1)
        provider.addAlgorithm(algorithm, builder.toString())
        return StringBuilder()
    }

    fun appendAddAlgorithmStart(builder: StringBuilder, text: String, provider: ConfigurableProvider, algorithm: String, text1: String): StringBuilder {
        builder.append(text)
        provider.addAlgorithm(algorithm, builder.toString())
        return StringBuilder().append(text1)
    }

    fun appendAddAlgorithmWithParam(builder: StringBuilder, text: String, provider: ConfigurableProvider, algorithm: String, asn1: ASN1ObjectIdentifier): StringBuilder {
        builder.append(text)
        provider.addAlgorithm(algorithm, asn1, builder.toString())
        return StringBuilder()
    }

    fun appendAsn1AddAlgorithmStart(builder: StringBuilder, asn1: ASN1ObjectIdentifier, provider: ConfigurableProvider, algorithm: String, text: String): StringBuilder {
        builder.append(asn1)
        provider.addAlgorithm(builder.toString(), algorithm)
        return StringBuilder().append(text)
    }

    fun addAlgorithmStartBuilder(provider: ConfigurableProvider, algorithm: String, name: String, text: String): StringBuilder {
        provider.addAlgorithm(algorithm, name)
        return StringBuilder().append(text)
    }

    /**
     * If name1 equals value1, the second registration runs last under that key.
     */
    fun addTwoAlgorithms(provider: ConfigurableProvider, value1: String, value2: String, name1: String, name2: String): StringBuilder {
        provider.addAlgorithm(value1, value2)
        provider.addAlgorithm(name1, name2)
        return StringBuilder()
    }

    fun addAlgorithmWithAsn1Start(provider: ConfigurableProvider, algorithm: String, data: ASN1ObjectIdentifier, tag: String, text: String): StringBuilder {
        provider.addAlgorithm(algorithm, data, tag)
        return StringBuilder().append(text)
    }

    fun combineThree(observable1: Combinable, observable2: Combinable, observable3: Combinable): Combinable {
        return observable1.begin().and(observable2).and(observable3)
    }

    /**
     * Invokes the lambda with the card, the receiver and arg1, then passes moduleName and then
     * onConfirm to e; the next helper does the same with a ComposerImpl receiver.
     */
    fun invokeComposableLambdaWithInts(arg1: Int, buttonLambda: ComposableLambdaImpl, kanbanCard: NodeUpdater, composeActivity: VerifyEmailViewModel, moduleName: Int, onConfirm: Int) {
        buttonLambda.invoke(kanbanCard, composeActivity, arg1)
        composeActivity.e(moduleName)
        composeActivity.e(onConfirm)
    }

    fun invokeComposableLambdaComposer(arg1: Int, buttonLambda: ComposableLambdaImpl, kanbanCard: NodeUpdater, composeActivity: ComposerImpl, moduleName: Int, onConfirm: Int) {
        buttonLambda.invoke(kanbanCard, composeActivity, arg1)
        composeActivity.e(moduleName)
        composeActivity.e(onConfirm)
    }

    /**
     * Puts entries in order 1 to 4, so on repeated keys the later value stays, e.g. key1 equal to
     * key3 leaves value3.
     */
    fun putFourEntries(value1: Int, existingKeys: HashMap<String, Int>, key1: String, value2: Int, key2: String, value3: Int, key3: String, value4: Int, key4: String) {
        existingKeys.put(key1, value1)
        existingKeys.put(key2, value2)
        existingKeys.put(key3, value3)
        existingKeys.put(key4, value4)
    }

    fun appendFormattedLong(value: Long, builder: StringBuilder, text: String) {
        builder.append(LongFormatter.format(value))
        builder.append(text)
    }

    fun endGroups(composerGroup: ComposerImpl) {
        composerGroup.G()
        composerGroup.G()
        composerGroup.H()
        composerGroup.G()
        composerGroup.G()
    }

    fun applyNumberAndModifier(
        number: Number, modifier: b_2, sessionID: String,
        activity: VerifyEmailViewModel, pageName: Int,
    ) {
        number.toInt()
        activity.e(pageName)
    }

    /**
     * text2 is passed first, and the message is text followed by the decimal index, e.g. "row "
     * and 3 give "row 3".
     */
    fun reportMessageWithIndex(text: String, index: Int, text2: String) {
        MessageLogger.log(text2, text + index)
    }

    fun addAlgorithmConcatAsn1(text: String, text2: String, provider: ConfigurableProvider, algorithm: String, asn1: ASN1ObjectIdentifier) {
        provider.addAlgorithm(algorithm, asn1, text + text2)
    }

    /**
     * Starts at a4 and moves (a1 - a2) along slope a3; FlingLookupTable passes fraction, interval
     * start, slope and start value, so 0.255, 0.25, 2 and 0.4 give 0.41.
     */
    fun lerp(a1: Float, a2: Float, a3: Float, a4: Float): Float {
        return (a1 - a2) * a3 + a4
    }
}
