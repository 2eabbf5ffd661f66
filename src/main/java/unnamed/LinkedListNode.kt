/*
 * Forms a doubly linked chain of nodes ordered by id, whose links are swapped by compare-and-set
 * so several threads can splice out removed nodes at once. remove walks past runs of removed
 * neighbours, moving the predecessor's next forward and the successor's prev back. Links only move
 * toward a higher or lower id, so racing removals cannot undo each other.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal abstract class LinkedListNode<S : LinkedListNode<S>>(
    val id: Long,
    prev: S?
) {
    @JvmField
    @Volatile
    var _next: Any? = null

    @JvmField
    @Volatile
    var prev: Any? = prev

    fun next(): S? = _next as S?

    companion object {
        @JvmField
        val NEXT_UPDATER: AtomicReferenceFieldUpdater<LinkedListNode<*>, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(
                LinkedListNode::class.java,
                Any::class.java,
                "_next"
            )
        @JvmField
        val PREV_UPDATER: AtomicReferenceFieldUpdater<LinkedListNode<*>, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(
                LinkedListNode::class.java,
                Any::class.java,
                "prev"
            )
    }

    abstract val isRemoved: Boolean

    fun remove() {
        // The node must already report itself removed.
        if (DebugSwitch.ASSERTIONS_ENABLED && !isRemoved) throw AssertionError()
        // A node with no next or no prev is left linked.
        var next = next() ?: return
        var prev = this.prev as S? ?: return
        // link the nearest live predecessor forward past this node
        prev.updateNext(next)
        // Example: ids 1, 2 (removed), 3 (removed), 4; removing 3 points 2 and then 1 at 4, and
        // sets 4's prev to 1.
        while (prev.isRemoved) {
            prev = prev.prev as S? ?: break
            prev.updateNext(next)
        }
        // link the following live nodes back to that predecessor
        next.updatePrev(prev)
        while (next.isRemoved) {
            next = next.next() ?: return
            next.updatePrev(prev)
        }
    }

    fun compareAndSetNext(expect: S?, update: S?) = NEXT_UPDATER.compareAndSet(this, expect, update)

    private fun updateNext(update: S) {
        while (true) {
            val curNext = next() as S
            // A next link never moves back to a lower id.
            if (curNext.id >= update.id) return
            if (NEXT_UPDATER.compareAndSet(this, curNext, update)) return
        }
    }

    private fun updatePrev(update: S) {
        while (true) {
            val curPrev = this.prev as S? ?: return // no more prev
            if (curPrev.id <= update.id) return
            if (PREV_UPDATER.compareAndSet(this, curPrev, update)) return
        }
    }
}
