package app.dictionary.model

import com.caltavik.caltavik.model.SylaVikType

/**
 * The machine-translation engine of a result, under the name the sylavik screens use.
 */
typealias SylaVikProvider = SylaVikType
