package instrument

import com.facebook.internal.instrument.InstrumentData
import java.io.File

/**
 * An ANR report as anr/AnrDetector and anr/AnrReportUploader name it: the Facebook SDK's
 * instrument data (facebook-core), to which every call is handed on.
 */
class AdState private constructor(private val data: InstrumentData) {
    fun isValid(): Boolean = data.isValid

    fun save() = data.save()

    fun delete() = data.clear()

    fun compareWith(other: AdState): Int = data.compareTo(other.data)

    /** The report's JSON text, as it is sent. */
    override fun toString(): String = data.toString()

    object Builder {
        fun load(file: File) = AdState(InstrumentData.Builder.load(file))

        fun build(cause: String?, stackTrace: String?) = AdState(InstrumentData.Builder.build(cause, stackTrace))
    }
}
