// Stand-ins for a Play services client's service parts: client, one-way interface proxy, callback binder, parcel writer.
package client

import android.os.IBinder
import android.os.Parcel

typealias ServiceClient = binder.BinderClient

/** Makes parcels headed by the interface token and sends them one-way to the remote binder. */
class ServiceProxy(private val remote: IBinder, private val descriptor: String) {
    fun obtainData(): Parcel {
        val data = Parcel.obtain()
        data.writeInterfaceToken(descriptor)
        return data
    }

    fun transactOneway(data: Parcel, code: Int) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }
}

typealias ResultCallbackBinder = binder.BinderCallback

typealias ParcelWriter = binder.ParcelCodec
