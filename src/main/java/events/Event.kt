package events

/** An event handed to ViewUtils.dispatchEvent. */
open class Event
