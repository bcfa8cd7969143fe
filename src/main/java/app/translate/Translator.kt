package app.translate

import com.caltavik.caltavik.model.SylaVikType

/**
 * A machine-translation engine (Microsoft, PROMT, SDL).
 */
typealias Translator = SylaVikType
