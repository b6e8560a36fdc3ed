/*
 * A Module is made only through build, which runs a block on a fresh Builder and fixes its three
 * values.
 */
package modules

/**
 * A flow of screens to open: its first screen, whether back leaves it for the screen below and
 * whether finishing it may close the app.
 */
class Module private constructor(
    val startScreenId: Int,
    val canBack: Boolean,
    val canFinish: Boolean,
) {
    class Builder {
        /**
         * Without a startScreen call, the module starts at screen id 0, can go back and cannot
         * finish.
         */
        private var startScreenId = 0
        private var canBack = true
        private var canFinish = false

        /**
         * Each call replaces all three values, so the last call wins.
         */
        fun startScreen(screenId: Int, canBack: Boolean, canFinish: Boolean) {
            startScreenId = screenId
            this.canBack = canBack
            this.canFinish = canFinish
        }

        fun build(): Module = Module(startScreenId, canBack, canFinish)
    }

    companion object {
        fun build(block: Builder.() -> Unit): Module = Builder().apply(block).build()
    }
}
