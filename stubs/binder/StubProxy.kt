// Stands in for a Play services binder proxy: the interface descriptor and a transaction that reads back the remote's exception.
package binder

import android.os.IBinder
import android.os.Parcel

open class StubProxy(private val remote: IBinder, @JvmField val descriptor: String) {
    fun transact(data: Parcel, code: Int) {
        val reply = Parcel.obtain()
        try {
            remote.transact(code, data, reply, 0)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }
}
