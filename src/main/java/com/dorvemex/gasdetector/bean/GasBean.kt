/*
 * Stores one set of optional sensor readings with their units and a timestamp, and implements
 * Parcelable by hand. Each nullable field is written as a presence flag (0 or 1), followed by its
 * value only when that flag is 1. createFromParcel reads the same flags in the same order, so
 * writeToParcel and the Creator must list the fields identically. Units and timestamp default from
 * KvStore and the clock only when the bean is constructed without them; the Creator passes every
 * argument, so an unparcelled bean keeps the sender's values.
 */
package com.dorvemex.gasdetector.bean

import android.os.Parcel
import android.os.Parcelable
import app.device2.DorveMexKvStore as KvStore

data class GasBean(
    val co: Int? = null,
    val co2: Int? = null,
    val uvi: Int? = null,
    val temp: Int? = null,
    val hum: Int? = null,
    val hotIndex: Int? = null,
    val functionClose: Boolean = false,
    val timeStamp: Long = System.currentTimeMillis(),
    val tempUnit: Int = KvStore.tempUnit,
    val barometric: Float? = null,
    val barometricUnit: Int = KvStore.baroUnit,
    val o2: Int? = null
) : Parcelable {
    companion object {
        /**
         * Exposes CREATOR as a static Java field, which Android's parcel machinery looks up by
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GasBean> = Creator()
    }

    class Creator : Parcelable.Creator<GasBean> {
        override fun createFromParcel(parcel: Parcel): GasBean {

            // Named arguments are still evaluated in source order, so each flag is read before its
            // value; e.g. co written as 1,42 reads back 42, while a 0 flag yields null and no
            // value is read.
            return GasBean(
                co = if (parcel.readInt() == 0) null else parcel.readInt(),
                co2 = if (parcel.readInt() == 0) null else parcel.readInt(),
                uvi = if (parcel.readInt() == 0) null else parcel.readInt(),
                temp = if (parcel.readInt() == 0) null else parcel.readInt(),
                hum = if (parcel.readInt() == 0) null else parcel.readInt(),
                hotIndex = if (parcel.readInt() == 0) null else parcel.readInt(),
                functionClose = parcel.readInt() != 0,
                timeStamp = parcel.readLong(),
                tempUnit = parcel.readInt(),
                barometric = if (parcel.readInt() == 0) null else parcel.readFloat(),
                barometricUnit = parcel.readInt(),
                o2 = if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<GasBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (co == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(co)
        }
        if (co2 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(co2)
        }
        if (uvi == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(uvi)
        }
        if (temp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(temp)
        }
        if (hum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(hum)
        }
        if (hotIndex == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(hotIndex)
        }

        // Written unconditionally, like the timestamp and both unit fields, so these have no
        // presence flag.
        parcel.writeInt(if (functionClose) 1 else 0)
        parcel.writeLong(timeStamp)
        parcel.writeInt(tempUnit)
        if (barometric == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(barometric)
        }
        parcel.writeInt(barometricUnit)
        if (o2 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(o2)
        }
    }
}
