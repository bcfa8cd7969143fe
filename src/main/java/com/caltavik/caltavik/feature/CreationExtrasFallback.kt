package com.caltavik.caltavik.feature

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Provides creation extras to a view model factory.
 *
 * Uses the extras returned by [producer] when it is given and returns non-null extras;
 * otherwise falls back to the default view model creation extras of [activity].
 */
class CreationExtrasFallback(
    private val producer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    /**
     * Defaults are read on each call, not at construction. Since the producer's result type is
     * non-null, the fallback applies only when producer is absent.
     */
    override fun invoke(): CreationExtras = producer?.invoke() ?: activity.defaultViewModelCreationExtras
}
