/*
 * Static helpers that read signed Java primitives as unsigned values and convert them to
 * BigInteger, floating point or strings, or compare them. The class also casts floats and doubles
 * to integer types and wraps single calls on ByteBuffer, IntBuffer and RandomAccessFile. No method
 * keeps state.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public final class UnsignedConversions {

    /**
     * The constructor is public but always throws, so any instantiation fails and callers use the
     * static methods.
     */
    public UnsignedConversions() { throw new Error("Do not instantiate"); }

    /** Interprets the value as an unsigned 64-bit integer. */
    public static BigInteger toBigInteger(long x) {
        // A non-negative long already equals its unsigned value, so it needs no reconstruction.
        if (x >= 0L) {
            return BigInteger.valueOf(x);
        }
        // A negative long is split into 32-bit halves, each read as unsigned and recombined as
        // hi*2^32+lo. For x = -1 both halves are 4294967295, so the result is
        // 18446744073709551615, which is 2^64-1.
        int hi = (int) (x >>> 32);
        int lo = (int) x;
        return BigInteger.valueOf(Integer.toUnsignedLong(hi)).shiftLeft(32)
                .add(BigInteger.valueOf(Integer.toUnsignedLong(lo)));
    }

    /* Unsigned values to floating point */

    public static double longToDouble(long x) { return toBigInteger(x).doubleValue(); }
    /**
     * The narrower types are first widened without sign to a non-negative long, so toBigInteger
     * takes its fast path. For example, (short)-1 becomes 65535.0.
     */
    public static double shortToDouble(short x) { return toBigInteger(Short.toUnsignedLong(x)).doubleValue(); }
    public static double byteToDouble(byte x) { return toBigInteger(Byte.toUnsignedLong(x)).doubleValue(); }
    public static double intToDouble(int x) { return toBigInteger(Integer.toUnsignedLong(x)).doubleValue(); }

    /**
     * Float results round to the nearest float, so large unsigned longs lose low-order precision.
     */
    public static float longToFloat(long x) { return toBigInteger(x).floatValue(); }
    public static float shortToFloat(short x) { return toBigInteger(Short.toUnsignedLong(x)).floatValue(); }
    public static float byteToFloat(byte x) { return toBigInteger(Byte.toUnsignedLong(x)).floatValue(); }
    public static float intToFloat(int x) { return toBigInteger(Integer.toUnsignedLong(x)).floatValue(); }

    /* Unsigned string conversion */

    public static String shortToUnsignedString(short x) { return Long.toString(Short.toUnsignedLong(x)); }
    /**
     * Digits follow Integer.toUnsignedString in the given radix. For example, (byte)-1 in radix 16
     * gives "ff".
     */
    public static String byteToUnsignedString(byte x, int radix) { return Integer.toUnsignedString(Byte.toUnsignedInt(x), radix); }
    public static String shortToUnsignedStringRadix(short x, int radix) { return Integer.toUnsignedString(Short.toUnsignedInt(x), radix); }
    public static String byteToUnsignedStringDecimal(byte x) { return Integer.toUnsignedString(Byte.toUnsignedInt(x)); }

    /* Unsigned comparisons */

    public static int compareUnsignedBytes(byte x, byte y) { return Integer.compareUnsigned(Byte.toUnsignedInt(x), Byte.toUnsignedInt(y)); }
    /**
     * Both values are non-negative after widening, so the result orders them as unsigned. For
     * example, (short)-1 against 1 gives a positive result, since 65535 > 1.
     */
    public static int compareUnsignedShorts(short x, short y) { return Integer.compareUnsigned(Short.toUnsignedInt(x), Short.toUnsignedInt(y)); }

    /* Unsigned extensions */

    public static long charToUnsignedLong(char x) { return x & 0xFFL; }
    public static int charToInt(char x) { return x & 0xFF; }
    public static short charToShort(char x) { return (short) (x & 0xFF); }

    /**
     * The byte is widened without sign. For example, (byte)-1 gives 255.
     */
    public static short byteToUnsignedShort(byte x) { return (short) (x & 0xFF); }

    /* Standard conversions */

    public static short floatToShort(float x) { return (short) x; }
    /**
     * These follow Java narrowing. A float or double becomes an int or long by rounding toward
     * zero, with NaN giving 0 and out-of-range values clamped. Byte and short casts then keep only
     * the low bits, so 300.7f gives int 300 and then byte 44.
     */
    public static byte floatToByte(float x) { return (byte) x; }
    public static int floatToInt(float x) { return (int) x; }
    public static long floatToLong(float x) { return (long) x; }
    public static short doubleToShort(double x) { return (short) x; }
    public static byte doubleToByte(double x) { return (byte) x; }
    public static int doubleToInt(double x) { return (int) x; }
    public static long doubleToLong(double x) { return (long) x; }

    /* Buffer wrappers */

    public static ByteBuffer wrapBytesRange(byte[] array, int offset, int length) {
        // The buffer shares the array, with position at offset and limit at offset+length. Writes
        // through either one are visible in the other.
        return ByteBuffer.wrap(array, offset, length);
    }

    public static ByteBuffer wrapArray(byte[] array) { return ByteBuffer.wrap(array); }

    /**
     * Relative puts advance the position, while the index forms leave it unchanged.
     */
    public static ByteBuffer putByte(ByteBuffer b, byte value) { return b.put(value); }
    public static ByteBuffer putByteAt(ByteBuffer b, int index, byte value) { return b.put(index, value); }
    /**
     * Multi-byte values use the buffer's byte order, which is big-endian unless it was changed.
     */
    public static ByteBuffer putShortAt(ByteBuffer b, int index, short value) { return b.putShort(index, value); }
    public static ByteBuffer putIntAt(ByteBuffer b, int index, int value) { return b.putInt(index, value); }
    public static ByteBuffer putLongAt(ByteBuffer b, int index, long value) { return b.putLong(index, value); }

    /**
     * Relative gets advance the position and throw BufferUnderflowException when too few bytes
     * remain.
     */
    public static int getInt(ByteBuffer b) { return b.getInt(); }
    public static short getShort(ByteBuffer b) { return b.getShort(); }
    public static byte getByteNext(ByteBuffer b) { return b.get(); }
    public static byte getByteAt(ByteBuffer b, int index) { return b.get(index); }
    /**
     * This needs at least dst.length bytes remaining, or it throws without transferring any.
     */
    public static void getBytesFully(ByteBuffer b, byte[] dst) { b.get(dst); }
    public static ByteBuffer getBytesRange(ByteBuffer b, byte[] dst, int offset, int count) { return b.get(dst, offset, count); }

    /**
     * IntBuffer follows the same relative and absolute split. Relative puts throw
     * BufferOverflowException when the buffer is full.
     */
    public static IntBuffer putIntElement(IntBuffer b, int value) { return b.put(value); }
    public static IntBuffer putIntElementAt(IntBuffer b, int index, int value) { return b.put(index, value); }
    public static int getIntAt(IntBuffer b, int index) { return b.get(index); }
    public static IntBuffer putIntArray(IntBuffer b, int[] src) { return b.put(src); }
    public static IntBuffer putIntsRange(IntBuffer b, int[] src, int offset, int count) { return b.put(src, offset, count); }

    /**
     * A relative int put advances the position by 4 and a short put by 2.
     */
    public static ByteBuffer putIntValue(ByteBuffer b, int value) { return b.putInt(value); }
    public static ByteBuffer putShortValue(ByteBuffer b, short value) { return b.putShort(value); }

    /* RandomAccessFile wrappers (throws IOException) */

    public static void writeInt(RandomAccessFile f, int value) throws IOException { f.writeInt(value); }
    public static void writeLong(RandomAccessFile f, long value) throws IOException { f.writeLong(value); }
    public static void writeChar(RandomAccessFile f, char value) throws IOException { f.writeChar(charToInt(value)); }
    /**
     * writeByte stores only the low 8 bits, so unsigned widening leaves the written byte
     * unchanged.
     */
    public static void writeUnsignedByte(RandomAccessFile f, byte x) throws IOException { f.writeByte(Byte.toUnsignedInt(x)); }
    /**
     * The low 16 bits are written as two bytes, high byte first.
     */
    public static void writeUnsignedShort(RandomAccessFile f, short x) throws IOException { f.writeShort(Short.toUnsignedInt(x)); }

    /**
     * This blocks until dst is full and throws EOFException if the file ends first.
     */
    public static void readFully(RandomAccessFile f, byte[] dst) throws IOException { f.readFully(dst); }
    /**
     * This may read fewer than count bytes and returns -1 at end of file.
     */
    public static int readBytes(RandomAccessFile f, byte[] dst, int offset, int count) throws IOException { return f.read(dst, offset, count); }
    /**
     * These read 2, 4 or 8 bytes with the high byte first, and throw EOFException if fewer remain.
     */
    public static char readChar(RandomAccessFile f) throws IOException { return f.readChar(); }
    public static int readInt(RandomAccessFile f) throws IOException { return f.readInt(); }
    public static long readLong(RandomAccessFile f) throws IOException { return f.readLong(); }
    /**
     * This writes count bytes of src starting at offset, at the file's current pointer.
     */
    public static void writeBytes(RandomAccessFile f, byte[] src, int offset, int count) throws IOException { f.write(src, offset, count); }
}
