package navigation

/** The calculator host, under the name the tutorial uses. */
typealias CalculatorHost = com.fennorio.core_module.core.navigation.CalculatorHost
