// Stand-in for MPAndroidChart's ViewPortHandler (chart library, not served): the plain chart draws in its whole view.
package com.github.mikephil.charting.utils

class ViewPortHandler
