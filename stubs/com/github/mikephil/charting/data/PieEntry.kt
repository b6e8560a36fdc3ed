// Stand-in for MPAndroidChart's PieEntry (chart library, not served): one slice's value.
package com.github.mikephil.charting.data

class PieEntry(val value: Float)
