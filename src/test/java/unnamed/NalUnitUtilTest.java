/*
 * Checks NalUnitUtil's start-code search, emulation-prevention removal and SPS/SEI parsing against
 * bitstreams built by hand. The input is written as a string of bits: ue() gives an Exp-Golomb
 * field and bytes() packs the whole string. The prefix bit counts in the expected values below
 * come straight from those fields.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.util.NalUnitUtil.SpsData;

import org.junit.Test;

import java.util.Arrays;

public class NalUnitUtilTest {

    // The Exp-Golomb code of an unsigned value, as bits.
    private static String ue(int value) {
        // For example, ue(3): 3 + 1 = 4 is "100", and two leading zeros make "00100"; ue(0) is
        // "1".
        String bits = Integer.toBinaryString(value + 1);
        return "0".repeat(bits.length() - 1) + bits;
    }

    private static byte[] bytes(String bits) {
        bits = bits.replace(" ", "");
        // The length rounds up, so 10 bits give 2 bytes and the last six bits are zero.
        byte[] out = new byte[(bits.length() + 7) / 8];
        for (int i = 0; i < bits.length(); i++) {
            if (bits.charAt(i) == '1') {
                // Bits go most significant first: bit 9 sets 0x80 >> 1 = 0x40 in byte 1.
                out[i / 8] |= 0x80 >> (i % 8);
            }
        }
        return out;
    }

    @Test
    public void findNalUnitFindsStartCodesInsideAndAcrossBuffers() {
        boolean[] flags = new boolean[3];
        assertEquals(1, NalUnitUtil.findNalUnit(new byte[]{9, 0, 0, 1, 0x65, 7}, 0, 6, flags));
        // An empty range returns its end offset, 4, as "not found". At 190 a start beyond the end
        // must throw.
        assertEquals(4, NalUnitUtil.findNalUnit(new byte[]{9, 0, 0, 1, 0x65, 7}, 4, 4, flags));
        assertThrows(IllegalStateException.class, () -> NalUnitUtil.findNalUnit(new byte[4], 3, 2, flags));

        // 00 00 | 01: reported two bytes before the second buffer.
        assertEquals(4, NalUnitUtil.findNalUnit(new byte[]{9, 8, 0, 0}, 0, 4, flags));
        // The flags carry state between calls, and so the same array is reused: [0] means the
        // buffer ended in 00 00 01, [1] in 00 00, and [2] in 00.
        assertArrayEquals(new boolean[]{false, true, true}, flags);
        // The next buffer opens with 01, so the code began two bytes earlier, giving -2; the flags
        // are then cleared.
        assertEquals(-2, NalUnitUtil.findNalUnit(new byte[]{1, 5, 6}, 0, 3, flags));
        assertArrayEquals(new boolean[3], flags);
        // 00 | 00 01, and 00 00 01 | anything.
        NalUnitUtil.findNalUnit(new byte[]{9, 8, 0}, 0, 3, flags);
        assertEquals(-1, NalUnitUtil.findNalUnit(new byte[]{0, 1, 6}, 0, 3, flags));
        NalUnitUtil.findNalUnit(new byte[]{9, 0, 0, 1}, 0, 4, flags);
        assertTrue(flags[0]);
        // A whole 00 00 01 at the end of the last buffer is reported as -3, whatever the next
        // buffer starts with.
        assertEquals(-3, NalUnitUtil.findNalUnit(new byte[]{7, 7}, 0, 2, flags));
    }

    @Test
    public void removeEmulationPreventionDropsEach03AfterTwoZeros() {
        byte[] data = {1, 0, 0, 3, 2, 0, 0, 3, 0, 0, 3, 1};
        // There are 03 bytes at indices 3, 7 and 10, each after two zeros, so 12 - 3 = 9. Once
        // they are gone, zeros meet zeros in the output.
        assertEquals(9, NalUnitUtil.removeEmulationPrevention(data, data.length));
        assertArrayEquals(new byte[]{1, 0, 0, 2, 0, 0, 0, 0, 1}, Arrays.copyOf(data, 9));

        // More escapes than the first buffer of positions holds.
        byte[] many = new byte[36];
        for (int i = 2; i < many.length; i += 3) {
            many[i] = 3;
        }
        // 36 bytes hold 12 escapes, so 24 remain; the last 03 is the final byte and is still
        // dropped.
        assertEquals(24, NalUnitUtil.removeEmulationPrevention(many, many.length));
        assertArrayEquals(new byte[24], Arrays.copyOf(many, 24));
    }

    @Test
    public void parseSpsPayloadReadsHighProfileCroppedSps() {
        // 1920x1080 coded as 1088 and cropped by 4 chroma rows, with a scaling list and 4:3 pixels.
        byte[] sps = bytes("01100111 01100100 00000000 00101000" + ue(0) + ue(1) + ue(0) + ue(0) + "0"
                + "1" + "1" + ue(16) + "0000000"
                + ue(2) + ue(0) + ue(4) + ue(4) + "0" + ue(119) + ue(67) + "1" + "1"
                + "1" + ue(0) + ue(0) + ue(0) + ue(4)
                + "1" + "1" + "11111111" + "0000000000000100" + "0000000000000011" + "1");
        SpsData parsed = NalUnitUtil.parseSpsPayload(sps, 0, sps.length);
        assertEquals(100, parsed.profileIdc);
        assertEquals(0, parsed.constraintsFlagsAndReservedZero2Bits);
        assertEquals(40, parsed.levelIdc);
        assertEquals(0, parsed.seqParameterSetId);
        assertEquals(1920, parsed.width);
        assertEquals(1080, parsed.height);
        assertEquals(4 / 3f, parsed.pixelWidthAspectRatio, 1e-6);
        assertFalse(parsed.separateColorPlaneFlag);
        assertTrue(parsed.frameMbsOnlyFlag);
        assertEquals(6, parsed.frameNumLength);
        assertEquals(0, parsed.picOrderCountType);
        assertEquals(8, parsed.picOrderCntLsbLength);
        assertFalse(parsed.deltaPicOrderAlwaysZeroFlag);
    }

    @Test
    public void parseSpsPayloadReadsBaselineInterlacedSps() {
        // Baseline carries no chroma fields; picture order type 1; field coding doubles the height.
        byte[] sps = bytes("01100111 01000010 11000000 00011110" + ue(1)
                + ue(0) + ue(1) + "1" + "1" + "1" + ue(2) + ue(0) + ue(0)
                + ue(1) + "0" + ue(39) + ue(14) + "0" + "0" + "1" + "0"
                + "1" + "1" + "00000010" + "1");
        SpsData parsed = NalUnitUtil.parseSpsPayload(sps, 0, sps.length);
        assertEquals(66, parsed.profileIdc);
        assertEquals(0xC0, parsed.constraintsFlagsAndReservedZero2Bits);
        assertEquals(1, parsed.seqParameterSetId);
        assertEquals(640, parsed.width);
        assertEquals(480, parsed.height);
        assertFalse(parsed.frameMbsOnlyFlag);
        assertEquals(4, parsed.frameNumLength);
        assertEquals(1, parsed.picOrderCountType);
        assertEquals(0, parsed.picOrderCntLsbLength);
        assertTrue(parsed.deltaPicOrderAlwaysZeroFlag);
        assertEquals(1.0909091f, parsed.pixelWidthAspectRatio, 1e-6);
    }

    @Test
    public void parseSeiPayloadReadsItsValuesFromTheOffset() {
        // The two 0x55 bytes before offset 2 are skipped; reading them would shift every field.
        byte[] header = bytes("01010101 01010101 01101000" + ue(3) + ue(1) + "0" + "1" + "1");
        ParsedHeader parsed = NalUnitUtil.parseSeiPayload(header, 2, header.length);
        assertEquals(3, parsed.firstId);
        assertEquals(1, parsed.secondId);
        assertTrue(parsed.flag);
    }
}
