/*
 * Token that writes one fixed value at a given bit width; latch codes, shift codes and character
 * values all use it.
 */
package aztec;

import bits.BitBuffer;

final class SimpleToken extends Token {
    private final short value;
    private final short bitCount;

    SimpleToken(final Token previous, final int value, final int bitCount) {
        super(previous);
        this.value = (short) value;
        this.bitCount = (short) bitCount;
    }

    @Override
    void emit(final BitBuffer bitArray, final byte[] input) {
        bitArray.appendBits(this.value, this.bitCount);
    }

    @Override
    public String toString() {
        // The extra top bit keeps leading zeros and substring(1) removes it: value 5 at width 5
        // gives 100101, printed as 00101.
        return '<' + Integer.toBinaryString((1 << this.bitCount) - 1 & this.value | 1 << this.bitCount | 1 << this.bitCount).substring(1) + '>';
    }
}
