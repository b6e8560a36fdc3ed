/*
 * Typed navigation arguments for the payment result screen, rebuilt from a Bundle by fromBundle.
 * All seven values are required: fromBundle reads them in declaration order and throws
 * IllegalArgumentException at the first absent key, so a caller must put all seven keys into the
 * Bundle before navigating.
 */
package app.payment.result

import android.os.Bundle
import androidx.navigation.NavArgs

data class PaymentResultFragmentArgs(
  val isSuccessful: Boolean,
  val annualFootprint: Int,
  val monthlyFootprint: Int,
  val finalBalance: Int,
  val balanceAddition: Int,
  val isOneTime: Boolean,
  val isForUpdateSubscription: Boolean
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PaymentResultFragmentArgs {
      // Sets the class loader before any read, so values unparcelled from the Bundle resolve
      // classes through this class's loader.
      bundle.setClassLoader(PaymentResultFragmentArgs::class.java.classLoader)
      val __isSuccessful : Boolean
      // containsKey comes first because getBoolean and getInt return false or 0 for a missing key,
      // which could not be told apart from a real value; e.g. a Bundle without isSuccessful throws
      // here rather than yielding false.
      if (bundle.containsKey("isSuccessful")) {
        __isSuccessful = bundle.getBoolean("isSuccessful")
      } else {
        throw IllegalArgumentException("Required argument \"isSuccessful\" is missing and does not have an android:defaultValue")
      }
      val __annualFootprint : Int
      if (bundle.containsKey("annualFootprint")) {
        __annualFootprint = bundle.getInt("annualFootprint")
      } else {
        throw IllegalArgumentException("Required argument \"annualFootprint\" is missing and does not have an android:defaultValue")
      }
      val __monthlyFootprint : Int
      if (bundle.containsKey("monthlyFootprint")) {
        __monthlyFootprint = bundle.getInt("monthlyFootprint")
      } else {
        throw IllegalArgumentException("Required argument \"monthlyFootprint\" is missing and does not have an android:defaultValue")
      }
      val __finalBalance : Int
      if (bundle.containsKey("finalBalance")) {
        __finalBalance = bundle.getInt("finalBalance")
      } else {
        throw IllegalArgumentException("Required argument \"finalBalance\" is missing and does not have an android:defaultValue")
      }
      val __balanceAddition : Int
      if (bundle.containsKey("balanceAddition")) {
        __balanceAddition = bundle.getInt("balanceAddition")
      } else {
        throw IllegalArgumentException("Required argument \"balanceAddition\" is missing and does not have an android:defaultValue")
      }
      val __isOneTime : Boolean
      if (bundle.containsKey("isOneTime")) {
        __isOneTime = bundle.getBoolean("isOneTime")
      } else {
        throw IllegalArgumentException("Required argument \"isOneTime\" is missing and does not have an android:defaultValue")
      }
      val __isForUpdateSubscription : Boolean
      if (bundle.containsKey("isForUpdateSubscription")) {
        __isForUpdateSubscription = bundle.getBoolean("isForUpdateSubscription")
      } else {
        throw IllegalArgumentException("Required argument \"isForUpdateSubscription\" is missing and does not have an android:defaultValue")
      }
      // Arguments are passed by position, so their order must match the constructor's parameter
      // order.
      return PaymentResultFragmentArgs(__isSuccessful, __annualFootprint, __monthlyFootprint,
          __finalBalance, __balanceAddition, __isOneTime, __isForUpdateSubscription)
    }
  }
}
