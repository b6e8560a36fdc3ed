// Stand-in for MPAndroidChart's ChartAnimator (chart library, not served): the plain chart draws without animation.
package com.github.mikephil.charting.animation

class ChartAnimator
