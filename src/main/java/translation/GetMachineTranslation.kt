/*
 * Declares a single suspend operation for machine translation, so callers depend on this contract
 * rather than on a concrete source.
 */
package translation

import com.caltavik.caltavik.model.SylaVikType
import com.caltavik.caltavik.model.network.ApiOperationResult
import com.caltavik.caltavik.network.translate.TranslatorResult

/**
 * Translates a sentence with one machine-translation engine.
 */
interface GetMachineTranslation {
    /**
     * The type picks the engine, and isEnglish gives the query's source language.
     */
    suspend fun execute(query: String, isEnglish: Boolean, type: SylaVikType): ApiOperationResult<TranslatorResult>
}
