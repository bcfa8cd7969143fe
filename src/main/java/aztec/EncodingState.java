/*
 * Immutable search node for AztecEncoder. It holds the current mode, the length of a still-open
 * binary run, the bits spent so far and the newest Token of the chain that will produce those
 * bits. advance, latch, shift and beginAt each return a new state whose token chain extends this
 * one, so many states share one prefix. toBits rebuilds the chain oldest-first and writes it out.
 */
package aztec;

import bits.BitBuffer;

import java.util.Deque;
import java.util.LinkedList;

final class EncodingState {
    /**
     * Search start: mode 0, no open run, no bits, and the empty root token.
     */
    static final EncodingState INITIAL = new EncodingState(Token.EMPTY, 0, 0, 0);
    private final Token token;
    private final int mode;
    private final int byteCount;
    private final int bitCount;

    private EncodingState(final Token token, final int mode, final int byteCount, final int bitCount) {
        this.token = token;
        this.mode = mode;
        this.byteCount = byteCount;
        this.bitCount = bitCount;
    }

    EncodingState advance(final int pos) {
        Token newToken = this.token;
        int newMode = this.mode;
        int newBitCount = this.bitCount;
        // From mode 4 or 2 a latch to mode 0 is paid first, so binary runs are only entered from
        // the other modes.
        if (this.mode == 4 || this.mode == 2) {
            final int latchModeBitMask = AztecEncoder.LATCH_COSTS[this.mode][0];
            newToken = newToken.pushSimple(latchModeBitMask & 0xFFFF, latchModeBitMask >> 16);
            newBitCount += latchModeBitMask >> 16;
            newMode = 0;
        }
        int latchCost;
        // Opening a run costs 18 bits and each further byte 8, so three bytes from 0 cost 18+8+8 =
        // 34; the counts 31 and 62 charge 18 and 9 instead.
        if (this.byteCount == 0 || this.byteCount == 31) {
            latchCost = 18;
        } else if (this.byteCount == 62) {
            latchCost = 9;
        } else {
            latchCost = 8;
        }
        EncodingState result = new EncodingState(newToken, newMode, this.byteCount + 1, newBitCount + latchCost);
        // A run reaching 2078 bytes is closed through beginAt(pos + 1), covering bytes pos-2077 to
        // pos, and the count restarts at 0.
        if (result.byteCount == 2078) {
            result = result.beginAt(pos + 1);
        }
        return result;
    }

    EncodingState beginAt(final int pos) {
        // With no open run nothing is pushed and the same object is returned.
        if (this.byteCount == 0) {
            return this;
        }
        // The run starts byteCount bytes before pos; for example pos 10 with byteCount 3 records
        // start 7 covering bytes 7 to 9.
        final Token newToken = this.token.pushBinaryShift(pos - this.byteCount, this.byteCount);
        return new EncodingState(newToken, this.mode, 0, this.bitCount);
    }

    int getByteCount() {
        return this.byteCount;
    }

    int getBitCount() {
        return this.bitCount;
    }

    int getMode() {
        return this.mode;
    }

    boolean isDominatedBy(final EncodingState other) {
        // This state is charged the latch bits into the other's mode; for example mode 0 with 20
        // bits against mode 1 gives 20 + 5 = 25, so it reports true if the other needs 25 or more
        // bits.
        int myBitCount = this.bitCount + (AztecEncoder.LATCH_COSTS[this.mode][other.mode] >> 16);
        // Adds 10 more bits when the other has an open run and this one has none or a longer one.
        if (other.byteCount > 0 && (this.byteCount == 0 || this.byteCount > other.byteCount)) {
            myBitCount += 10;
        }
        return myBitCount <= other.bitCount;
    }

    EncodingState latch(final int newMode, final int value) {
        int newModeBitCount = this.bitCount;
        Token newToken = this.token;
        if (newMode != this.mode) {
            final int latchModeBitMask = AztecEncoder.LATCH_COSTS[this.mode][newMode];
            newToken = newToken.pushSimple(latchModeBitMask & 0xFFFF, latchModeBitMask >> 16);
            newModeBitCount += latchModeBitMask >> 16;
        }
        // Values in mode 2 take 4 bits, all other modes 5; a change of mode first adds the latch
        // code's bits from LATCH_COSTS.
        final int latchModeBitCount = (newMode == 2) ? 4 : 5;
        newToken = newToken.pushSimple(value, latchModeBitCount);
        return new EncodingState(newToken, newMode, 0, newModeBitCount + latchModeBitCount);
    }

    EncodingState shift(final int newMode, final int value) {
        final int thisModeBitCount = (this.mode == 2) ? 4 : 5;
        // The shift code is written in the current mode's width and the value always in 5 bits,
        // and the mode stays unchanged; from mode 1 that adds 5 + 5 = 10 bits.
        final Token newToken = this.token.pushSimple(AztecEncoder.SHIFT_COSTS[this.mode][newMode], thisModeBitCount).pushSimple(value, 5);
        return new EncodingState(newToken, this.mode, 0, this.bitCount + thisModeBitCount + 5);
    }

    BitBuffer toBits(final byte[] input) {
        final Deque<Token> tokens = new LinkedList<>();
        // Closes the open run at the input end, then walks getPrevious and adds each token at the
        // front, so emission runs oldest first.
        Token token = beginAt(input.length).token;
        while (token != null) {
            tokens.addFirst(token);
            token = token.getPrevious();
        }
        final BitBuffer bitArray = new BitBuffer();
        for (final Token t : tokens) {
            t.emit(bitArray, input);
        }
        return bitArray;
    }

    @Override
    public String toString() {
        return String.format("%s bits=%d bytes=%d", AztecEncoder.MODE_NAMES[this.mode], this.bitCount, this.byteCount);
    }
}
