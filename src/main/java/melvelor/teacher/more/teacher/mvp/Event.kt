package melvelor.teacher.more.teacher.mvp

/**
 * EventBus message of the teacher profile: type tells which record changed
 * (0/1 training added/updated, 2/3 research added/updated, 4/5 teaching added/updated).
 */
data class Event(var type: Int)
