// Stand-in for a Play services request's parcelable parameters.
package params

import android.os.Parcel
import android.os.Parcelable

class RequestParams(private val value: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }
}
