/*
 * put and flush are separate, so several values can be staged and then sent together by one flush.
 */
package unnamed;

/**
 * Values stored under paths, sent on when flushed.
 */
public interface Session {
    void put(String path, Object value);

    void flush();
}
