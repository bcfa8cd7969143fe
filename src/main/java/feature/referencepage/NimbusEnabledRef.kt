/*
 * Function object that reads isNimbusEnabled from the view model on each call.
 */
package feature.referencepage

import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel

internal class NimbusEnabledRef(private val viewModel: ReferencePageViewModel) : () -> Boolean {
    override fun invoke(): Boolean {
        return viewModel.isNimbusEnabled()
    }
}
