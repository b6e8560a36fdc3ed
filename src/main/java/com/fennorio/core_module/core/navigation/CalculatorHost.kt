/*
 * Calculator and tutorial screens call back to the hosting activity through these three methods,
 * one per milestone.
 */
package com.fennorio.core_module.core.navigation

/** The activity told when the calculator and tutorial screens reach their milestones. */
interface CalculatorHost {
    fun onTutorialFinished()

    fun onCalculatorScreenShown()

    fun onCalculationComplete()
}
