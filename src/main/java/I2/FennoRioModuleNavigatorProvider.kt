/*
 * Screens call this once to get the app navigator from whatever activity implements it.
 */
package I2

/** An activity that hands its screens the app's navigator (MainActivity). */
interface FennoRioModuleNavigatorProvider {
    fun provideModuleNavigator(): AppNavigator
}
