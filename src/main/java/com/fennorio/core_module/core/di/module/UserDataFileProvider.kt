package com.fennorio.core_module.core.di.module

import android.app.Application
import java.io.File

// Supplies the file that backs the user data store.
internal class UserDataFileProvider(private val application: Application) : () -> File {
    /**
     * Each call builds a new File under the app's private files directory; nothing is created on
     * disk here.
     */
    override fun invoke(): File {
        return File(application.filesDir, "datastore/FENNORIO_DATASTORE_USER")
    }
}
