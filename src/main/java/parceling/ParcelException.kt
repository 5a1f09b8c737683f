package parceling

import android.os.Parcel

/** A parcel that does not hold what the reader expects; the message adds the parcel's position and size. */
class ParcelException(message: String, parcel: Parcel) :
    RuntimeException("$message Parcel: pos=${parcel.dataPosition()} size=${parcel.dataSize()}")
