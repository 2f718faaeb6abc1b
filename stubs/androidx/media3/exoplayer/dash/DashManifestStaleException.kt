// Stands in for a renamed library exception: the error a media source stores when its manifest stays stale.
package androidx.datastore.preferences.protobuf

import java.io.IOException

class m_2 : IOException()
