/*
 * Keeps the position as a byte index plus a bit index from 0 to 7 within that byte. Every read
 * goes one bit at a time through readBit, so readBits and the Exp-Golomb readers share the same
 * cursor and the same bounds check. Skips move the cursor without checking it.
 */
package unnamed;

import com.google.android.exoplayer2.util.Assertions;

/**
 * Reads bits from data[offset, limit), most significant bit of each byte first, and the
 * Exp-Golomb codes of H.264 (section 9.1).
 */
public final class BitArrayReader {
    public final byte[] data;
    public final int limit;
    public int byteOffset;
    public int bitOffset;

    public BitArrayReader(byte[] data, int offset, int limit) {
        this.data = data;
        this.byteOffset = offset;
        this.limit = limit;
    }

    public boolean readBit() {
        // Only reads are checked against limit; skipBits can move past it, and the next readBit
        // then fails this check.
        Assertions.checkState(byteOffset < limit);
        // Bit 0 is the top bit, so bitOffset 3 gives the mask 0x10.
        boolean bit = (data[byteOffset] & (0x80 >> bitOffset)) != 0;
        skipBit();
        return bit;
    }

    public void skipBit() {
        skipBits(1);
    }

    public void skipBits(int count) {
        bitOffset += count;
        // With bitOffset 6, skipping 3 makes it 9, which moves one byte on and leaves bitOffset at
        // 1.
        byteOffset += bitOffset / 8;
        bitOffset %= 8;
    }

    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            // The first bit read ends up highest; beyond 32 bits the earliest bits are shifted out
            // of the int.
            value = (value << 1) | (readBit() ? 1 : 0);
        }
        return value;
    }

    // A code is n zero bits, a one, then n bits: its value is 2^n - 1 plus those n bits.
    public int readUnsignedExpGolomb() {
        int leadingZeros = 0;
        while (!readBit()) {
            leadingZeros++;
        }
        // The bits 00101 have two leading zeros, then a one, then 01: (1 << 2) - 1 + 1 = 4.
        return (1 << leadingZeros) - 1 + readBits(leadingZeros);
    }

    // Code numbers 1, 2, 3, 4, ... stand for 1, -1, 2, -2, ...
    public int readSignedExpGolomb() {
        int codeNum = readUnsignedExpGolomb();
        // Odd codes are positive and even codes negative: 3 gives +2 and 4 gives (4 + 1) / 2 = 2,
        // made negative.
        return (codeNum % 2 == 0 ? -1 : 1) * ((codeNum + 1) / 2);
    }
}
