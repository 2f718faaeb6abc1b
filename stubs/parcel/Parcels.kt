// Stands in for the Play services parcel helpers: write a binder, and a nullable parcelable as ParcelCodec does.
package parcel

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import binder.ParcelCodec

object Parcels {
    @JvmStatic
    fun writeBinder(parcel: Parcel, binder: IBinder?) = parcel.writeStrongBinder(binder)

    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Parcelable?) = ParcelCodec.writeParcelable(parcel, value)
}
