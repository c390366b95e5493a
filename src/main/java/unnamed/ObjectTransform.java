/*
 * Has a single method, so a lambda or method reference can supply it.
 */
package unnamed;

/**
 * Turns one object into another; MetadataSetter returns the builder it was given.
 */
public interface ObjectTransform {
    Object apply(Object input);
}
