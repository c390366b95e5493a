/*
 * Generic interface that declares no members, so implementing it only adds a type.
 */
package unnamed;

public interface Marker<T> {}
