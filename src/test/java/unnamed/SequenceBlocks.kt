package unnamed

/** Test helper: a sequence-builder suspend lambda (Java cannot write one) that logs its progress. */
object SequenceBlocks {
    @JvmStatic
    fun logging(log: MutableList<String>): suspend SequenceScope<Any?>.() -> Unit = {
        log.add("start"); yield(1)
        yieldAll(emptyList()); log.add("after 1"); yieldAll(listOf(2, 3))
        log.add("end")
    }
}
