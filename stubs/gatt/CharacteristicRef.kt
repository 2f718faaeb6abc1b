// Stand-in for the GATT library's reference to a characteristic (by its UUID).
package gatt

import java.util.UUID

class CharacteristicRef(val uuid: UUID)
