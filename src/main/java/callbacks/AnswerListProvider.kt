package callbacks

/** A callback with no arguments, handed to the dialogs for their buttons. */
typealias AnswerListProvider = () -> Unit
