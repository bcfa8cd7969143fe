package com.caltavik.caltavik.feature.browser

import androidx.appcompat.app.AppCompatActivity

/**
 * Stands where Hilt's generated base class would be: the DI component (AppComponent.injectBrowser)
 * sets the @Inject fields; no Hilt code generation runs in this build.
 */
abstract class BaseActivity : AppCompatActivity()
