/*
 * Defines a source-only annotation that holds any number of name strings and can be placed on
 * nearly every kind of declaration, type or expression.
 */
package unnamed

/**
 * Source-only annotation carrying a list of names.
 */
@Target(
    AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD,
    AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.TYPE, AnnotationTarget.EXPRESSION, AnnotationTarget.FILE, AnnotationTarget.TYPEALIAS
)
/**
 * With SOURCE retention the compiler discards it, so it is absent from class files and reflection.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class NameList(vararg val names: String)
