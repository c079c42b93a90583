/*
 * Helpers for scanning 188-byte packet streams: finding bytes equal to 71, confirming them by
 * repetition, and pulling a 33-bit PCR base out of a packet header.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class TsPacketUtil {

    public static boolean hasPacketSync(byte[] data, int start, int limit, int pos) {
        int syncCount = 0;
        // Checks nine positions, 188 bytes apart and centred on pos. Five hits in a row are
        // needed; a miss or an out-of-range position resets the count. Example: with pos=1000,
        // start=0 and limit=1500, the positions from 248 to 1376 are in range, and a hit at each
        // returns true at pos itself.
        for (int i = -4; i <= 4; i++) {
            int syncPos = pos + i * 188;
            if (syncPos >= start && syncPos < limit && data[syncPos] == 71) {
                syncCount++;
                if (syncCount == 5) return true;
            } else {
                syncCount = 0;
            }
        }
        return false;
    }

    public static long readPcr(ParsableByteArray buf, int startPos, int pcrPid) {
        buf.setPosition(startPos);
        // Every rejection returns Long.MIN_VALUE + 1: too few bytes, bit 0x800000 set, a different
        // PID, or no PCR.
        if (buf.bytesLeft() < 5) return -9223372036854775807L;

        int b1 = buf.readInt();
        if ((b1 & 8388608) != 0) return -9223372036854775807L;

        // The mask keeps 13 bits above the lowest byte of the 4-byte header.
        int currentPid = (b1 & 2096896) >> 8;
        if (currentPid != pcrPid) return -9223372036854775807L;

        boolean hasAdaptationField = (b1 & 32) != 0;

        // 先读自适应字段长度(需不少于7)，再读标志字节判断PCR标志
        if (hasAdaptationField && buf.readUnsignedByte() >= 7 && buf.bytesLeft() >= 7
                && (buf.readUnsignedByte() & 16) == 16) {
            byte[] pcrBytes = new byte[6];
            buf.readBytes(pcrBytes, 0, 6);

            // 计算PCR共33位，并返回
            return parsePcrBase(pcrBytes);
        }
        return -9223372036854775807L;
    }

    public static int findSyncByte(byte[] data, int start, int limit) {
        int pos = start;
        // Returns limit when no such byte exists in the range.
        while (pos < limit && data[pos] != 71) {
            pos++;
        }
        return pos;
    }

    public static long parsePcrBase(byte[] pcrBytes) {
        // 8+8+8+8+1 bits make the 33-bit value, e.g. bytes 00 00 00 01 80 give (1<<1)|1 = 3. The
        // sixth byte is ignored.
        return ((pcrBytes[0] & 255L) << 25) |    // 取高8位
                ((pcrBytes[1] & 255L) << 17) |    // 接着8位
                ((pcrBytes[2] & 255L) << 9) |     // 再接8位
                ((pcrBytes[3] & 255L) << 1) |     // 再接8位
                ((pcrBytes[4] & 255L) >> 7);       // 取最高1位作为最低位
    }
}
