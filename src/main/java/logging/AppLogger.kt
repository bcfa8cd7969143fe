package logging

import app.data.tables.Logger

/** Debug messages of the app's components, through the app's [Logger]. */
object AppLogger {
    fun debug(tag: String, subTag: String?, message: String?) = Logger.log(tag, subTag, message)
}
