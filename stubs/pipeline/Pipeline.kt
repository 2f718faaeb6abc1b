// Stand-ins for the holder of a reactive scheduler and a mapping step of the given kind.
package pipeline

class SchedulerHolder(@JvmField val scheduler: Any?)

class StepFunction(@JvmField val kind: Int)
