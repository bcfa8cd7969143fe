/*
 * Label text paired with a top or bottom position, made Parcelable by writing both as strings.
 */
package com.caltavik.caltavik.model.ad

import android.os.Parcel
import android.os.Parcelable

data class PremiumLabel(val label: String, val position: PremiumLabelPosition) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match createFromParcel, which reads the label first and then the position
     * name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        out.writeString(position.name)
    }

    class Creator : Parcelable.Creator<PremiumLabel> {
        /**
         * Throws on a null string or a name matching no PremiumLabelPosition constant.
         */
        override fun createFromParcel(parcel: Parcel) =
            PremiumLabel(parcel.readString()!!, PremiumLabelPosition.valueOf(parcel.readString()!!))

        override fun newArray(size: Int) = arrayOfNulls<PremiumLabel?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PremiumLabel> = Creator()
    }
}
