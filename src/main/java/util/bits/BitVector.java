/*
 * Growable sequence of bits packed into int words, with the lowest bit of each word filled first.
 * Bits are appended one at a time, copied from another vector, or taken from the low bits of an
 * int, most significant first. toBytes packs them back into bytes with the first bit in the high
 * position.
 */
package util.bits;

import java.util.Arrays;

public final class BitVector implements Cloneable
{
    /**
     * Number of bits appended so far; words may hold more capacity than this.
     */
    private int size;
    private int[] words;


    public BitVector()
    {
        size = 0;
        words = new int[1];
    }

    // grows the word array when the requested bit count exceeds the current capacity
    private void ensureCapacity(int value)
    {
        if (value > (words.length << 5))
        {
            int[] grown = wordsFor(value);
            System.arraycopy(words, 0, grown, 0, words.length);
            words = grown;
        }
    }

    /**
     * Ceiling of size/32; 33 bits need (33 + 31) / 32 = 2 words.
     */
    private static int[] wordsFor(int size)
    {
        return new int[(size + 32 - 1) / 32];
    }

    public void addBit(boolean bit)
    {
        ensureCapacity(size + 1);
        if (bit)
        {
            // size / 32 picks the word and size & 31 the bit within it; bit 37 goes to word 1, bit
            // 5.
            words[size / 32] |= 1 << (size & 0x1F);
        }
        ++size;
    }

    public void addAll(BitVector other)
    {
        int otherSize = other.size;
        ensureCapacity(size + otherSize);
        for (int i = 0; i < otherSize; i++)
        {
            addBit(other.getBit(i));
        }
    }

    public void addBits(int value, int numBits)
    {
        // A count of zero is allowed and appends nothing.
        if (numBits < 0 || numBits > 32)
        {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }

        ensureCapacity(size + numBits);
        while (numBits > 0)
        {
            // Takes bits from high to low: addBits(5, 3) appends 1, 0, 1.
            addBit(((value >> (numBits - 1)) & 0x01) == 1);
            numBits--;
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof BitVector))
        {
            return false;
        }
        BitVector other = (BitVector) o;
        return size == other.size && Arrays.equals(words, other.words);
    }

    @Override
    public BitVector clone()
    {
        // words.clone() copies the array, so the clone and the original change independently.
        return new BitVector(words.clone(), size);
    }

    @Override
    public int hashCode()
    {
        return 31 * size + Arrays.hashCode(words);
    }

    public boolean getBit(int bitPosition)
    {
        // Positions past the word array throw ArrayIndexOutOfBoundsException.
        return (words[bitPosition / 32] & (1 << (bitPosition & 0x1F))) != 0;
    }

    public int length()
    {
        return size;
    }

    public int byteLength()
    {
        // Rounds up: 9 bits span 2 bytes.
        return (size + 7) / 8;
    }

    /**
     * Reads numBytes * 8 bits starting at bitOffset; the first bit of each group lands in bit 7 of
     * its byte.
     */
    public void toBytes(int bitOffset, byte[] array, int offset, int numBytes)
    {
        for (int i = 0; i < numBytes; i++)
        {
            int theByte = 0;
            for (int j = 0; j < 8; j++)
            {
                if (getBit(bitOffset))
                {
                    theByte |= 1 << (7 - j);
                }
                bitOffset++;
            }
            array[offset + i] = (byte) theByte;
        }
    }

    public void xorWith(BitVector other)
    {
        // Only the sizes are compared before the words are XORed in place.
        if (size != other.size)
        {
            throw new IllegalArgumentException("Sizes don't match");
        }
        for (int i = 0; i < words.length; i++)
        {
            words[i] ^= other.words[i];
        }
    }

    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder(size + size / 8 + 1);
        for (int i = 0; i < size; i++)
        {
            // A space opens each 8-bit group, so the string starts with a space; set bits show as
            // X and clear bits as a dot.
            if ((i & 0x07) == 0)
            {
                result.append(' ');
            }
            result.append(getBit(i) ? 'X' : '.');
        }
        return result.toString();
    }

    /**
     * Keeps the given array without copying it; clone passes a fresh copy.
     */
    BitVector(int[] words, int size)
    {
        this.words = words;
        this.size = size;
    }
}
