/*
 * Keeps a sequence of int words in an array that grows on demand, with size counting the used
 * prefix. Appends and inserts first call ensureCapacity, which asks growCapacity for a length and
 * copies the array when that reaches the current length. size starts at 1, and clear resets it to
 * one zero word.
 */
package unnamed;

import java.util.Arrays;

/**
 Implementation of WordArray backed by a growable int array.
 */
public class WordArray2
 implements WordArray, Cloneable
{
	public WordArray2()
		{ this(DEFAULT_CAPACITY); }
	
	@Override
	public void trimToSize()
		{ words = Arrays.copyOf( words, size ); }
	
	@Override
	public void andWord( int which, int word )
		{ words[ which ] &= word; }
	@Override
	public void orWord( int which, int word )
		{ words[ which ] |= word; }
	@Override
	public int size()
		{ return size; }
	@Override
	public void setLastWord( int word )
	{
		setWord( size - 1, word );
	}

	/**
	 * Stores the bitwise complement of each source word.
	 */
	@Override
	public void appendInvertedWords( WordArray arr, int from, int count )
	{
		ensureCapacity( count );
		for( int i = 0; i < count; ++i )
			words[ size + i ] = ~arr.getWord( from + i );
		size += count;
	}
	
	@Override
	public void andLastWord( int word ) { andWord( size-1, word ); }
	@Override
	public void clear()
	{
		size = 1;
		words[ 0 ] = 0;
	}
	@Override
	public int getWord( int which )
		{ return words[ which ]; }
	@Override
	public void appendWords( WordArray arr, int from, int count )
	{
		ensureCapacity( count );
		
		if( arr instanceof WordArray2 )
			System.arraycopy( ((WordArray2)arr).words,
				from, words, size, count );
		else
			for( int i = 0; i < count; ++i )
				words[ size + i ] = arr.getWord( from + i );
		
		size += count;
	}
	public final void ensureCapacity( int extraCap )
	{
		int capNeeded = growCapacity( extraCap );
		if( capNeeded >= words.length )
			words = Arrays.copyOf( words, capNeeded );
	}
	@Override
	public void orLastWord( int word ) { orWord( size-1, word ); }
	/**
	 * With another WordArray2, the arrays and sizes are swapped outright. Otherwise arr's words
	 * are copied out, clear and removeLastWord are called on arr, this array's words are appended
	 * to it, and this array takes the copy, so the two exchange contents.
	 */
	@Override
	public void assign( WordArray arr )
	{
		if( arr instanceof WordArray2 )
		{
			int[] tmp = words;
			words = ((WordArray2)arr).words;
			((WordArray2)arr).words = tmp;
			int size2 = size;
			size = ((WordArray2)arr).size;
			((WordArray2)arr).size = size2;
		}
		else
		{
			int[] tmp = new int[ arr.size() ];
			for( int i = 0 ; i < arr.size(); ++i )
				tmp[ i ] = arr.getWord( i );
			int size2 = arr.size();
			arr.clear();
			arr.removeLastWord();
			arr.appendWords( this, 0, size() );
			words = tmp;
			size = size2;
		}
	}
	@Override
	public void addWord( int word )
	{
		ensureCapacity( 1 );
		words[ size++ ] = word;
	}
	/**
	 * Reserves capacity only; size is unchanged.
	 */
	@Override
	public void ensureSize( int new_size )
		{ ensureCapacity( new_size - size ); }
	@Override
	public void removeRange( int fromWord, int count )
	{
		// Shifts the tail down over the removed words, then pops count words from the end, which
		// zeroes the vacated slots.
		System.arraycopy( words, fromWord + count,
			words, fromWord, size - fromWord - count );
		for( int i = 0; i < count; ++i )
			removeLastWord();
	}
	@Override
	public Object clone()
		throws CloneNotSupportedException
		{ return copy(); }
	/**
	 * Deep-copies the array so the clone and the original never share words.
	 */
	@Override
	public WordArray2 copy()
	{
		WordArray2 r = null;
		
		try
		{
			r = (WordArray2)super.clone();
			r.words = words.clone();
			r.size = size;
		}
		catch( CloneNotSupportedException e )
			{ e.printStackTrace(); }
		
		return r;
	}
	/**
	 * The count slots starting at where keep their old values; they are not zeroed.
	 */
	@Override
	public void insertGap( int where, int count )
	{
		ensureCapacity( count );
		System.arraycopy( words, where, 
			words, where + count, size - where );
		size += count;
	}

	@Override
	public int getLastWord() { return getWord( size-1 ); }
	@Override
	public void removeLastWord() { setWord( --size, 0 ); }
	@Override
	public void invertWord( int which )
		{ words[ which ] = ~words[ which ]; }
	@Override
	public void setWord( int which, int word )
		{ words[ which ] = word; }
	/**
	 * Example: with size 4, length 4 and extraCap 1, newCap is 5, which is at least the length, so
	 * it becomes 10. From 32768 upward it grows by half instead, and a product that wraps below
	 * the request becomes Integer.MAX_VALUE.
	 */
	public final int growCapacity( int extraCap )
	{
		int newCap = size + extraCap;
		
		if( newCap >= words.length )
		{
			if( newCap < MEDIUM_CAPACITY )
				newCap *= 2;
			else
			{
				int grown = (newCap * 3) / 2;
				// overflow: the grown value wrapped below the requested one
				newCap = grown < newCap ? Integer.MAX_VALUE : grown;
			}
		}
		
		return newCap;
	}
	/**
	 * A capacity below 1 becomes 1, so words[0] exists for the initial size of 1.
	 */
	public WordArray2( int capacity )
		{ words = new int[ capacity < 1 ? 1 : capacity ]; }
	public int size = 1;
	
	public int[] words = null;
	
	private static final int MEDIUM_CAPACITY = 32768; 
	public static final int DEFAULT_CAPACITY = 4;
}
