// Stand-ins for a Play services client's binder parts: context, client, interface proxy, callback binder, parcel helper.
package binder

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

class BinderContext

class BinderClient(private val service: Any) {
    fun getService(): Any = service
}

/** Sends parcels to the remote binder and reads its reply's exception. */
class BinderServiceProxy(private val remote: IBinder, val descriptor: String) {
    fun transact(data: Parcel, code: Int) {
        val reply = Parcel.obtain()
        try {
            remote.transact(code, data, reply, 0)
            reply.readException()
        } finally {
            reply.recycle()
            data.recycle()
        }
    }
}

class BinderCallback(kind: Int, source: Any) : Binder()

object ParcelCodec {
    /** Writes 1 and the parcelable, or 0 for null. */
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
