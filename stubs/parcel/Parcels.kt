// Stands in for the Play services parcel helpers: write a binder, and a nullable parcelable behind a presence flag.
package parcel

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

object Parcels {
    @JvmStatic
    fun writeBinder(parcel: Parcel, binder: IBinder?) = parcel.writeStrongBinder(binder)

    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }
}
