/*
 * Resolves resource ids that VerbStrings, TenseResourceMap and a view binding hold as plain
 * numbers. Each id is checked against the English text or view it must stand for, so a shift in
 * resource ids fails here.
 */
package app.data.tables

import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.viewbinding.ComposeFrameBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ids that the code writes as numbers resolve to the resources they stand for. */
@RunWith(RobolectricTestRunner::class)
class NumericResourceIdsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun verbLabelsFindTheirStrings() {
        // Each map is keyed by an English label, and its value is cast from Any to Int and must be
        // a string resource with that same text.
        assertEquals("future perfect", context.getString(VerbStrings.INSTANCE.getTenseLabels()["future perfect"] as Int))
        assertEquals("past perfect", context.getString(VerbStrings.INSTANCE.getPerfectTenseNames()["past perfect"] as Int))
        assertEquals("Infinitive of", context.getString(VerbStrings.INSTANCE.getGrammarLabels()["Infinitive of"] as Int))
        // Index 3 must resolve to "nosotros", so the list keeps three person entries before it.
        assertEquals("nosotros", context.getString(TenseResourceMap.INSTANCE.getPersonResIds()[3] as Int))
    }

    @Test
    fun viewBindingInflatesItsLayoutAndFindsItsViews() {
        // The layout is inflated without a parent, and both views must be found in it.
        val binding = ComposeFrameBinding.inflate(LayoutInflater.from(context))
        assertNotNull(binding.topCompose)
        assertNotNull(binding.frame)
    }
}
