package com.caltavik.caltavik

import android.app.Application
import android.content.Context
import app.di.AppComponent
import app.di.AppComponentBase
import buildconfig.BuildConfigAccessor
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import language.UiLanguageAccessor
import melvavan.style.HomeActionsController

/**
 * The application: keeps the application context for the code that reads settings without
 * injection (Environment2), and holds the app-wide members that the DI component injects.
 */
class App : Application(), GeneratedComponentManager<Any> {
    lateinit var uiLanguageAccessor: UiLanguageAccessor
    lateinit var homeActionsController: HomeActionsController
    lateinit var buildConfig: BuildConfigAccessor

    // The DI component, built at start from the application context; activities and receivers
    // get their components from it through generatedComponent().
    private val component: AppComponentBase by lazy {
        AppComponent.newBuilder().setAppModule(ApplicationContextModule(this)).build()
    }

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        super.onCreate()
        instance = this
        component.injectApp(this)
    }

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun getContext(): Context = instance.applicationContext
    }
}
