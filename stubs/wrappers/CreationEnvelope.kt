// Stands in for the vision SDK's wrapper of a creation event.
package wrappers

import events.CreationEvent

class CreationEnvelope(val event: CreationEvent, kind: Int, flag: Boolean)
