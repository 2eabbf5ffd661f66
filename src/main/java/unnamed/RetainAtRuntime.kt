/*
 * A marker annotation kept at runtime, so reflection can read it.
 */
package unnamed

@Retention(AnnotationRetention.RUNTIME)
@AnnotationMarker
annotation class RetainAtRuntime
