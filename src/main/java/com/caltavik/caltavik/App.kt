package com.caltavik.caltavik

import android.app.Application
import android.content.Context
import buildconfig.BuildConfigAccessor
import language.UiLanguageAccessor
import melvavan.style.HomeActionsController

/**
 * The application: keeps the application context for the code that reads settings without
 * injection (Environment2), and holds the app-wide members that the DI component injects.
 */
class App : Application() {
    lateinit var uiLanguageAccessor: UiLanguageAccessor
    lateinit var homeActionsController: HomeActionsController
    lateinit var buildConfig: BuildConfigAccessor

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun getContext(): Context = instance.applicationContext
    }
}
