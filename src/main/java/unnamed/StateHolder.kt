/*
 * Interface exposing a mutable Int depth and a nullable current NodeContainer.
 */
package unnamed

@InternalApi
interface StateHolder {
    var depth: Int
    var currentNode: NodeContainer<*>?
}
