package navigator

/** The calculator host, under the name the calculator screens use. */
typealias CalculatorHost = com.fennorio.core_module.core.navigation.CalculatorHost
