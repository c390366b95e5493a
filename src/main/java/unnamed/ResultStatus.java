/*
 * An enum with the single constant SUCCESS, so a status is either that or null.
 */
package unnamed;

public enum ResultStatus {
    SUCCESS
}
