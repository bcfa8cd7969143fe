/*
 * Collects the view model's navigation events and hands each one to a new ReferenceStateCollector.
 * collectLatest cancels the handling of an event that is still suspended when the next event
 * arrives.
 */
package feature.referencepage

import androidx.navigation.NavHostController
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import kotlinx.coroutines.flow.collectLatest

internal class ReferenceEventCollector(
    val model: ReferencePageViewModel,
    val navController: NavHostController,
) : suspend () -> Unit {
    override suspend fun invoke() {
        model.navigationEvents.collectLatest { event ->
            ReferenceStateCollector(model, navController).invoke(event)
        }
    }
}
