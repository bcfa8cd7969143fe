package com.caltavik.caltavik.feature.raldanix.help

import androidx.appcompat.app.AppCompatActivity

/**
 * Stands where Hilt's generated base class would be: the DI component
 * (AppComponent.injectLearningHelp) sets the @Inject fields; no Hilt code generation runs in this
 * build.
 */
abstract class BaseHelpActivity : AppCompatActivity()
