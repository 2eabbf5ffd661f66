/*
 * Declares three diagnostic severity levels; their ordinals run from 0 to 2 in declared order.
 */
package unnamed

enum class DiagnosticSeverity {
    WARNING, ERROR, HIDDEN
}
