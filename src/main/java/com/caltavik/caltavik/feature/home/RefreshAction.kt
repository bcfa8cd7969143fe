/*
 * An action whose only effect, when invoked, is to call hideMenu on the view model.
 */
package com.caltavik.caltavik.feature.home

internal class RefreshAction(
    private val model: HomeViewModel,
) : () -> Unit {
    override operator fun invoke() {
        model.hideMenu()
    }
}
