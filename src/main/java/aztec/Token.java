/*
 * Backward-linked, immutable chain of output pieces: each push returns a new token whose previous
 * is the receiver. Because of this, EncodingState copies share prefixes, and toBits recovers the
 * order by walking getPrevious.
 */
package aztec;

import bits.BitBuffer;

abstract class Token {
    static final Token EMPTY = new SimpleToken(null, 0, 0);
    private final Token previous;

    Token(final Token previous) {
        this.previous = previous;
    }

    final Token pushSimple(final int value, final int bitCount) {
        return new SimpleToken(this, value, bitCount);
    }

    /**
     * Records the start position and byte count of a binary run in a BinaryShiftToken.
     */
    final Token pushBinaryShift(final int start, final int byteCount) {
        return new BinaryShiftToken(this, start, byteCount);
    }

    final Token getPrevious() {
        return this.previous;
    }

    abstract void emit(final BitBuffer bitArray, final byte[] input);
}
