/*
 * Converts arrays of each primitive type, and object arrays, into new mutable ArrayLists whose
 * capacity matches the input, adding elements one by one in array order and boxing primitives. The
 * per-type converters return a fresh empty list for a null array. newNullList and toListOfLength
 * do no null check. All methods are independent static helpers with no shared state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds {@link ArrayList}s from arrays.
 */
public final class ArrayLists {

    /**
     * Get a list of null values of a certain supplied length.
     *
     * @param length the length of the list to supply.
     * @return the list of null values.
     */
    public static <T> List<T> newNullList(int length) {
        // Capacity equals length, so the loop never grows the backing array; a negative length
        // makes the ArrayList constructor throw IllegalArgumentException.
        List<T> listOfNull = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            // Real null elements are added so that size() equals length and set(i, x) works for
            // every i; an empty list with capacity alone would still have size 0.
            listOfNull.add(null);
        }
        return listOfNull;
    }

    public static List<Boolean> toBooleanList(boolean[] pArray) {
        // A null array yields an empty list instead of throwing, and the same guard appears in
        // every typed converter below.
        if (pArray == null) {
            return new ArrayList<>();
        }
        List<Boolean> listOfBool = new ArrayList<>(pArray.length);
        for (boolean b : pArray) {
            listOfBool.add(b);
        }
        return listOfBool;
    }

    public static List<Float> toFloatList(float[] pArray) {
        if (pArray == null) {
            return new ArrayList<>();
        }
        List<Float> listOfFloat = new ArrayList<>(pArray.length);
        for (float or : pArray) {
            listOfFloat.add(or);
        }
        return listOfFloat;
    }

    public static List<Short> toShortList(short[] pArray) {
        if (pArray == null) {
            return new ArrayList<>();
        }
        List<Short> listOfShort = new ArrayList<>(pArray.length);
        for (short ex : pArray) {
            listOfShort.add(ex);
        }
        return listOfShort;
    }

    public static List<Integer> toIntegerList(int[] pArray) {
        if (pArray == null) {
            return new ArrayList<>();
        }
        List<Integer> list = new ArrayList<>(pArray.length);
        for (int size : pArray) {
            list.add(size);
        }
        return list;
    }

    public static List<Byte> toByteList(byte[] pArray) {
        if (pArray == null) {
            return new ArrayList<>();
        }
        List<Byte> listOfByte = new ArrayList<>(pArray.length);
        for (byte b : pArray) {
            listOfByte.add(b);
        }
        return listOfByte;
    }

    /**
     * Copies only the first newLength elements, for example newLength 2 on {a, b, c} gives [a, b].
     * With newLength above zero, a null pArray throws NullPointerException, and a newLength beyond
     * pArray.length throws ArrayIndexOutOfBoundsException.
     */
    public static <T> List<T> toListOfLength(int newLength, T[] pArray) {
        List<T> listOfSpecificLength = new ArrayList<>(newLength);
        for (int index = 0; index < newLength; index++) {
            listOfSpecificLength.add(pArray[index]);
        }
        return listOfSpecificLength;
    }

    public static List<Character> toCharacterList(char[] pArray) {
        if (pArray == null) {
            return new ArrayList<>();
        }
        List<Character> listOfCharacter = new ArrayList<>(pArray.length);
        for (char ch : pArray) {
            listOfCharacter.add(ch);
        }
        return listOfCharacter;
    }

    public static List<Double> toDoubleList(double[] pArray) {
        if (pArray == null) {
            return new ArrayList<>();
        }
        List<Double> listOfDouble = new ArrayList<>(pArray.length);
        for (double db : pArray) {
            listOfDouble.add(db);
        }
        return listOfDouble;
    }

    public static List<Long> toLongList(long[] pArray) {
        if (pArray == null) {
            return new ArrayList<>();
        }
        List<Long> listOfLong = new ArrayList<>(pArray.length);
        for (long size : pArray) {
            listOfLong.add(size);
        }
        return listOfLong;
    }

    /**
     * The elements are the same references as in the array, but the list is separate, so adding or
     * removing items never writes back to pArray.
     */
    public static <T> List<T> toList(T[] pArray) {
        if (pArray == null) {
            return new ArrayList<>();
        }
        List<T> list = new ArrayList<>(pArray.length);
        for (T item : pArray) {
            list.add(item);
        }
        return list;
    }


}
