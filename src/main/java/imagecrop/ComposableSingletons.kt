/*
 * Caches the back icon and the outlined button label as single composable lambda instances, so
 * callers reuse them rather than building new ones.
 */
package imagecrop

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletons {
    // The keys identify each cached lambda to the Compose runtime.
    @JvmField
    var backButtonIcon: Function2<Composer, Int, Any?> =
        composableLambdaInstance(925303375, false, BackButtonIconLambda.instance)
    /**
     * The false argument marks the lambda as untracked, so the runtime does not record reads
     * inside it for recomposition.
     */
    @JvmField
    var outlinedButtonLabel: Function3<RowScope, Composer, Int, Any?> =
        composableLambdaInstance(-200851740, false, OutlinedButtonLabelLambda.instance)
}
