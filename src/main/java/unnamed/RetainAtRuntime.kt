package unnamed

/**
 * RUNTIME retention keeps this annotation readable by reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
@lg4
annotation class RetainAtRuntime
