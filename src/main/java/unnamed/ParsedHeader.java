/*
 * Holds one parse result in final fields set only in the constructor, so it cannot be changed
 * after it is made.
 */
package unnamed;

/**
 * The three values that NalUnitUtil.parseSeiPayload reads.
 */
public final class ParsedHeader {
    public final int firstId;
    public final int secondId;
    public final boolean flag;

    public ParsedHeader(int firstId, int secondId, boolean flag) {
        this.firstId = firstId;
        this.secondId = secondId;
        this.flag = flag;
    }
}
