/*
 * Helpers for H.264 NAL unit bytes. removeEmulationPrevention rewrites a buffer in place.
 * parseSpsPayload and parseSeiPayload read fields bit by bit through a BitArrayReader. findNalUnit
 * scans for the start code 00 00 01 and keeps state across consecutive buffers in a three-flag
 * array that the caller owns, so a code split between two buffers is still found. The only shared
 * mutable state is the static escapePositions scratch array, which removeEmulationPrevention grows
 * and reads while holding the static lock.
 */
package unnamed;

import android.util.Log;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.NalUnitUtil.SpsData;

import java.util.Arrays;

public final class NalUnitUtil {
    // Removes the emulation prevention bytes (0x03 after 0x0000) in place and returns the new length
    public static int removeEmulationPrevention(byte[] data, int limit) {
        // The lock serialises callers because escapePositions is one static scratch array shared
        // by every call.
        synchronized (NalUnitUtil.lock) {
            int searchStart = 0;
            int escapeCount = 0;
            while (true) {
                int position = indexOf(data, searchStart, limit);

                if (position >= limit) break;

                // The array doubles when full, for example from 10 to 20 slots on the eleventh
                // escape, and it never shrinks.
                if (NalUnitUtil.escapePositions.length <= escapeCount) {
                    NalUnitUtil.escapePositions = Arrays.copyOf(NalUnitUtil.escapePositions, NalUnitUtil.escapePositions.length * 2);
                }
                NalUnitUtil.escapePositions[escapeCount++] = position;
                // The search resumes past the 03 byte, so 00 00 03 00 00 03 yields positions 0 and
                // 3.
                searchStart = position + 3;
            }

            // Each escape drops exactly one byte, so the new length is limit minus the count.
            final int newLimit = limit - escapeCount;
            int readOffset = 0;
            int writeOffset = 0;
            // For each escape, the bytes before it are copied, two zeros are written, and all
            // three source bytes are skipped. For example, 00 00 03 01 with limit 4 gives one
            // escape at 0; the zeros are written, the tail copy moves 01 to index 2, and 3 is
            // returned.
            for (int i = 0; i < escapeCount; ++i) {
                final int removeOffset = escapePositions[i] - readOffset;
                System.arraycopy(data, readOffset, data, writeOffset, removeOffset);
                readOffset += removeOffset;
                writeOffset += removeOffset;
                data[writeOffset++] = 0;
                data[writeOffset++] = 0;
                readOffset += 3;
            }
            // Copies whatever follows the last escape; with no escapes this copies the range onto
            // itself and limit is returned unchanged.
            System.arraycopy(data, readOffset, data, writeOffset, newLimit - writeOffset);
            return newLimit;
        }
    }

    /**
     * Reads sequence parameter set fields in bitstream order. Every read or skip, including of
     * discarded values, keeps the reader aligned for later fields. The first skipped byte is the
     * NAL header.
     */
    public static SpsData parseSpsPayload(byte[] data, int offset, int limit) {
        final BitArrayReader bitArrayReader = new BitArrayReader(data, offset, limit);
        bitArrayReader.skipBits(8);
        int profileIdc = bitArrayReader.readBits(8);
        int constraintFlags = bitArrayReader.readBits(8);
        int levelIdc = bitArrayReader.readBits(8);
        int spsId = bitArrayReader.readUnsignedExpGolomb();
        int chromaFormatIdc;
        boolean separateColorPlane;
        // Only these profile_idc values carry chroma format, bit depths and scaling lists; all
        // other profiles use chroma format 1 with no separate colour plane.
        if (profileIdc == 100 || profileIdc == 110 || profileIdc == 122 || profileIdc == 244 || profileIdc == 44 || profileIdc == 83 || profileIdc == 86 || profileIdc == 118 || profileIdc == 128 || profileIdc == 138) {
            final int readChromaFormat = bitArrayReader.readUnsignedExpGolomb();
            if (readChromaFormat == 3) {
                separateColorPlane = bitArrayReader.readBit();
                chromaFormatIdc = 3;
            } else {
                chromaFormatIdc = readChromaFormat;
                separateColorPlane = false;
            }
            // The two bit-depth values and the following flag are read only to move past them.
            bitArrayReader.readUnsignedExpGolomb();
            bitArrayReader.readUnsignedExpGolomb();
            bitArrayReader.skipBit();
            // Scaling lists are only read to skip past them
            if (bitArrayReader.readBit()) {
                // Chroma format 3 carries 12 lists and other formats carry 8; the first 6 lists
                // hold 16 entries and the rest hold 64.
                for (int listCount = (chromaFormatIdc != 3) ? 8 : 12, list = 0; list < listCount; ++list) {
                    if (bitArrayReader.readBit()) {
                        int size;
                        if (list < 6) {
                            size = 16;
                        } else {
                            size = 64;
                        }
                        int lastScale = 8;
                        int nextScale = 8;
                        for (int i = 0; i < size; ++i) {
                            if (nextScale != 0) {
                                // Deltas wrap modulo 256. lastScale 8 with a delta of -8 gives 0,
                                // which stops reading deltas for the rest of this list.
                                nextScale = (lastScale + bitArrayReader.readSignedExpGolomb() + 256) % 256;
                            }
                            if (nextScale != 0) {
                                lastScale = nextScale;
                            }
                        }
                    }
                }
            }
        } else {
            chromaFormatIdc = 1;
            separateColorPlane = false;
        }
        // Coded as the length minus 4, so a coded 0 means a 4-bit frame number.
        final int frameNumLength = bitArrayReader.readUnsignedExpGolomb() + 4;
        final int picOrderCountType = bitArrayReader.readUnsignedExpGolomb();
        int picOrderCountLsbLength;
        boolean deltaPicOrderAlwaysZero;
        if (picOrderCountType == 0) {
            picOrderCountLsbLength = bitArrayReader.readUnsignedExpGolomb() + 4;
            deltaPicOrderAlwaysZero = false;
        } else if (picOrderCountType == 1) {
            deltaPicOrderAlwaysZero = bitArrayReader.readBit();
            bitArrayReader.readSignedExpGolomb();
            bitArrayReader.readSignedExpGolomb();
            for (long cycleLength = bitArrayReader.readUnsignedExpGolomb(), j = 0L; j < cycleLength; ++j) {
                bitArrayReader.readUnsignedExpGolomb();
            }
            picOrderCountLsbLength = 0;
        } else {
            picOrderCountLsbLength = 0;
            deltaPicOrderAlwaysZero = false;
        }
        // The reference-frame count and the following flag are skipped.
        bitArrayReader.readUnsignedExpGolomb();
        bitArrayReader.skipBit();
        // Width is counted in 16-pixel macroblocks, so a coded 119 gives 1920.
        final int width = (bitArrayReader.readUnsignedExpGolomb() + 1) * 16;
        final int mapUnitsHeight = bitArrayReader.readUnsignedExpGolomb();
        final boolean frameMbsOnly = bitArrayReader.readBit();
        final int heightFactor = 2 - (frameMbsOnly ? 1 : 0);
        // Without frame-only coding, each map unit spans two macroblock rows: a coded 67 gives
        // 1088 when frameMbsOnly is set and 2176 when it is not.
        final int height = heightFactor * (mapUnitsHeight + 1) * 16;
        // The adaptive frame/field flag is present only when field coding is allowed.
        if (!frameMbsOnly) {
            bitArrayReader.skipBit();
        }
        bitArrayReader.skipBit();
        int croppedWidth = width;
        int croppedHeight = height;
        if (bitArrayReader.readBit()) {
            final int cropLeft = bitArrayReader.readUnsignedExpGolomb();
            final int cropRight = bitArrayReader.readUnsignedExpGolomb();
            final int cropTop = bitArrayReader.readUnsignedExpGolomb();
            final int cropBottom = bitArrayReader.readUnsignedExpGolomb();
            int cropUnitX;
            int cropUnitY;
            if (chromaFormatIdc == 0) {
                cropUnitX = 1;
                cropUnitY = heightFactor;
            } else {
                cropUnitX = (chromaFormatIdc == 3) ? 1 : 2;
                // Crop values are in chroma units. For format 1 with frame-only coding, cropUnitY
                // is 2, so a height of 1088 with cropBottom 4 becomes 1080; cropUnitX is 2, so a
                // crop of 1 on each side removes 4 columns.
                cropUnitY = heightFactor * ((chromaFormatIdc == 1) ? 2 : 1);
            }
            croppedWidth = width - (cropLeft + cropRight) * cropUnitX;
            croppedHeight = height - (cropTop + cropBottom) * cropUnitY;
        }
        float pixelRatio = 1.0f;
        // The outer bit marks VUI data and the inner bit marks aspect-ratio info; without either,
        // the ratio stays 1.0.
        if (bitArrayReader.readBit()) {
            if (bitArrayReader.readBit()) {
                final int aspectRatioIdc = bitArrayReader.readBits(8);
                // 255 introduces an explicit width:height pair, so 4 and 3 give about 1.333; a
                // zero in either value keeps 1.0.
                if (aspectRatioIdc == 255) {
                    final int sarWidth = bitArrayReader.readBits(16);
                    final int sarHeight = bitArrayReader.readBits(16);
                    pixelRatio = 1.0f;
                    if (sarWidth != 0) {
                        pixelRatio = 1.0f;
                        if (sarHeight != 0) {
                            pixelRatio = sarWidth / (float)sarHeight;
                        }
                    }
                }
                else if (aspectRatioIdc < NalUnitUtil.aspectRatioTable.length) {
                    pixelRatio = NalUnitUtil.aspectRatioTable[aspectRatioIdc];
                }
                else {
                    Log.w("NalUnitUtil", "Unexpected aspect_ratio_idc value: " + aspectRatioIdc);
                    pixelRatio = 1.0f;
                }
            }
        }
        return new SpsData(profileIdc, constraintFlags, levelIdc, spsId, croppedWidth, croppedHeight, pixelRatio, separateColorPlane, frameMbsOnly, frameNumLength, picOrderCountType, picOrderCountLsbLength, deltaPicOrderAlwaysZero);
    }

    /**
     * Skips the one-byte header, reads two unsigned Exp-Golomb values, skips one bit and reads one
     * flag; no further bits are read.
     */
    public static ParsedHeader parseSeiPayload(byte[] data, int offset, int limit) {
        final BitArrayReader bitArrayReader = new BitArrayReader(data, offset, limit);
        bitArrayReader.skipBits(8);
        final int firstId = bitArrayReader.readUnsignedExpGolomb();
        final int secondId = bitArrayReader.readUnsignedExpGolomb();
        bitArrayReader.skipBit();
        final boolean flag = bitArrayReader.readBit();
        return new ParsedHeader(firstId, secondId, flag);
    }

    /**
     * Returns the offset of the first 00 00 01 in the range, or endOffset if there is none.
     * prefixFlags needs at least three entries and must be kept between calls over consecutive
     * buffers: index 0 means the previous buffer ended with 00 00 01, index 1 with 00 00, and
     * index 2 with 00. A code that began in the previous buffer comes back as startOffset minus 1
     * to 3.
     */
    public static int findNalUnit(byte[] data, int startOffset, int endOffset, boolean[] prefixFlags) {
        final int length = endOffset - startOffset;
        Assertions.checkState(length >= 0);
        // An empty range returns at once and leaves the flags unchanged.
        if (length == 0) {
            return endOffset;
        }
        // Start codes that cross the buffer boundary are checked before this buffer is scanned.
        if (prefixFlags[0]) {
            clearPrefixFlags(prefixFlags);
            return startOffset - 3;
        }
        if (length > 1 && prefixFlags[1] && data[startOffset] == 1) {
            clearPrefixFlags(prefixFlags);
            return startOffset - 2;
        }
        boolean thirdFlagApplies = true;
        if (length <= 2 || !prefixFlags[2]) {
            thirdFlagApplies = false;
        }
        if (thirdFlagApplies && data[startOffset] == 0 && data[startOffset + 1] == 1) {
            clearPrefixFlags(prefixFlags);
            return startOffset - 1;
        }
        final int lastIndex = endOffset - 1;
        int i = startOffset + 2;
        // The scan steps three bytes at a time, because any 00 00 01 puts a 0 or 1 at one of every
        // three positions. When data[i] is 0 or 1, it tests for a code ending at i, then steps
        // back two so the next checks cover nearby starts. For 05 00 00 01 07, i=2 holds 0 but
        // data[0] is 5, so i moves to 3, where 00 00 01 ends, and 1 is returned.
        while (i < lastIndex) {
            if ((data[i] & 0xFE) == 0x0) {
                if (data[i - 2] == 0) {
                    final int start = i - 2;
                    if (data[i - 1] == 0 && data[i] == 1) {
                        clearPrefixFlags(prefixFlags);
                        return start;
                    }
                }
                i -= 2;
            }
            i += 3;
        }
        // Records how this buffer ends so the next call can finish a split code. The short-buffer
        // cases combine this buffer with the older flags; for example, a one-byte buffer 01 after
        // a buffer ending 00 00 sets index 0.
        prefixFlags[0] = (length > 2 && data[endOffset - 3] == 0 && data[endOffset - 2] == 0 && data[lastIndex] == 1) || (length == 2 && prefixFlags[2] && data[endOffset - 2] == 0 && data[lastIndex] == 1) || (length == 1 && prefixFlags[1] && data[lastIndex] == 1);
        prefixFlags[1] = ((length > 1) ? (data[endOffset - 2] == 0 && data[lastIndex] == 0) : (prefixFlags[2] && data[lastIndex] == 0));
        prefixFlags[2] = (data[lastIndex] == 0);
        return endOffset;
    }

    /**
     * Resets the carried state. findNalUnit calls it before returning any found code, so that
     * state is not applied to the next buffer.
     */
    public static void clearPrefixFlags(boolean[] flags) {
        flags[0] = false;
        flags[1] = false;
        flags[2] = false;
    }

    // Returns the position of the next 0x000003 sequence, or limit if there is none
    private static int indexOf(byte[] data, int start, int limit) {
        // Stops at limit - 2 so the three-byte read stays in range; a limit below 3 returns limit
        // at once.
        for (int i = start; i < limit - 2; ++i) {
            if (data[i] == 0 && data[i + 1] == 0 && data[i + 2] == 3) {
                return i;
            }
        }
        return limit;
    }

    public static final byte[] startCodePrefix;
    /**
     * Scratch positions for removeEmulationPrevention, starting with 10 slots; they are grown and
     * read only while holding lock.
     */
    public static int[] escapePositions;
    public static final Object lock;
    /**
     * Pixel width:height ratios indexed by aspect_ratio_idc.
     */
    public static final float[] aspectRatioTable;

    static {
        startCodePrefix = new byte[] { 0, 0, 0, 1 };
        NalUnitUtil.escapePositions = new int[10];
        lock = new Object();
        aspectRatioTable = new float[] { 1.0f, 1.0f, 1.0909091f, 0.90909094f, 1.4545455f, 1.2121212f, 2.1818182f, 1.8181819f, 2.909091f, 2.4242425f, 1.6363636f, 1.3636364f, 1.939394f, 1.6161616f, 1.3333334f, 1.5f, 2.0f };
    }
}
