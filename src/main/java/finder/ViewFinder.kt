package finder

import android.app.Application

// The app component's view finder, made for the application.
class ViewFinder(private val application: Application)
