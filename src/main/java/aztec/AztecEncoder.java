/*
 * Searches for a low-bit-count Aztec encoding of a byte array by keeping a set of candidate
 * EncodingState objects and extending all of them byte by byte. encode walks the input once and
 * calls addStates, or advancePairStates for a recognised two-byte pair. Those produce each state's
 * successors by latching, shifting or extending a binary run, and pruneStates then drops states
 * that another state matches or beats. LATCH_COSTS, CHAR_MODES and SHIFT_COSTS are shared with
 * EncodingState, which charges the bits. At the end the state with the fewest bits is turned into
 * a BitBuffer.
 */
package aztec;

import bits.BitBuffer;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class AztecEncoder {
    /**
     * Mode indices 0 to 4 in all three tables follow this order; EncodingState.toString prints
     * these names.
     */
    static final String[] MODE_NAMES = { "UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT" };
    /**
     * The bytes being encoded; addSingleCharStates reads them as unsigned values 0 to 255.
     */
    private final byte[] input;

    // Latch between modes: bit count in the upper 16 bits, code in the lower 16 bits.
    static final int[][] LATCH_COSTS = {
            { 0, (5 << 16) | 28, (5 << 16) | 30, (5 << 16) | 29, (10 << 16) | 958 },
            { (9 << 16) | 494, 0, (5 << 16) | 30, (5 << 16) | 29, (10 << 16) | 958 },
            { (4 << 16) | 14, (9 << 16) | 476, 0, (9 << 16) | 477, (14 << 16) | 15294 },
            { (5 << 16) | 29, (5 << 16) | 28, (10 << 16) | 958, 0, (5 << 16) | 30 },
            { (5 << 16) | 31, (10 << 16) | 1020, (10 << 16) | 1022, (10 << 16) | 1021, 0 }
    };

    /**
     * CHAR_MODES[mode][byte] is the value that byte is written as in that mode; 0 means the mode
     * cannot hold it, which is why callers test > 0.
     */
    private static final int[][] CHAR_MODES;

    static {
        CHAR_MODES = new int[5][256];
        CHAR_MODES[0][32] = 1;
        // Bytes 65 to 90 get values 2 to 27 in mode 0, for example 65 gives 2; the next two loops
        // do the same for 97 to 122 in mode 1 and 48 to 57 in mode 2.
        for (int c = 65; c <= 90; c++) {
            CHAR_MODES[0][c] = c - 65 + 2;
        }
        CHAR_MODES[1][32] = 1;
        for (int c = 97; c <= 122; c++) {
            CHAR_MODES[1][c] = c - 97 + 2;
        }
        CHAR_MODES[2][32] = 1;
        for (int c = 48; c <= 57; c++) {
            CHAR_MODES[2][c] = c - 48 + 2;
        }
        CHAR_MODES[2][44] = 12;
        CHAR_MODES[2][46] = 13;
        // The index in this array becomes the stored value, so byte 64 at index 20 gets 20; the
        // leading 0 leaves byte 0 at value 0, meaning not in mode 3.
        int[] mixedTable = { 0, 32, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 27, 28, 29, 30,
                31, 64, 92, 94, 95, 96, 124, 126, 127 };
        for (int i = 0; i < mixedTable.length; i++) {
            CHAR_MODES[3][mixedTable[i]] = i;
        }
        int[] punctTable = { 0, 13, 0, 0, 0, 0, 33, 39, 35, 36, 37, 38, 39, 40,
                41, 42, 43, 44, 45, 46, 47, 58, 59, 60, 61, 62, 63, 91, 93, 123, 125 };
        for (int i = 0; i < punctTable.length; i++) {
            int mode = punctTable[i];
            // Zero entries are placeholders: skipping them keeps byte 0 from receiving a value,
            // while the index still counts as the value of later entries.
            if (mode > 0) {
                CHAR_MODES[4][mode] = i;
            }
        }
    }

    // Shift codes between modes; -1 where no shift exists.
    static final int[][] SHIFT_COSTS = new int[6][6];

    static {
        for (final int[] shiftRow : SHIFT_COSTS) {
            Arrays.fill(shiftRow, -1);
        }
        // 0 is a real shift code here, which is why -1 rather than 0 marks a missing shift and
        // callers test >= 0.
        SHIFT_COSTS[0][4] = 0;
        SHIFT_COSTS[1][4] = 0;
        SHIFT_COSTS[1][0] = 28;
        SHIFT_COSTS[3][4] = 0;
        SHIFT_COSTS[2][4] = 0;
        SHIFT_COSTS[2][0] = 15;
    }

    public AztecEncoder(final byte[] data) {
        this.input = data;
    }

    /**
     * A state is skipped when a kept state reports isDominatedBy against it; otherwise every kept
     * state it beats is removed before it is added.
     */
    private static Collection pruneStates(final Iterable states) {
        final List<EncodingState> pruned = new LinkedList<>();
        for (final EncodingState state : (Iterable<EncodingState>) states) {
            final Iterator<EncodingState> it = pruned.iterator();
            boolean skip = false;
            while (it.hasNext()) {
                final EncodingState old = it.next();
                if (old.isDominatedBy(state)) {
                    skip = true;
                    break;
                }
                if (state.isDominatedBy(old)) {
                    it.remove();
                }
            }
            if (!skip) {
                pruned.add(state);
            }
        }
        return pruned;
    }

    private void addSingleCharStates(final EncodingState state, final int index, final Collection result) {
        // The & 0xFF mask turns negative bytes into 128 to 255, so they index CHAR_MODES
        // correctly.
        final char ch = (char) (input[index] & 0xFF);
        // True when the current mode already holds the byte; then only latches into the current
        // mode or mode 2 are tried, and no shift at all.
        final boolean switchToDigit = CHAR_MODES[state.getMode()][ch] > 0;
        EncodingState latchState = null;
        for (int mode = 0; mode <= 4; mode++) {
            final int mask = CHAR_MODES[mode][ch];
            if (mask > 0) {
                // beginAt closes any open binary run once, and every latch or shift successor of
                // this state starts from that closed state.
                if (latchState == null) {
                    latchState = state.beginAt(index);
                }
                if (!switchToDigit || mode == state.getMode() || mode == 2) {
                    result.add(latchState.latch(mode, mask));
                }
                if (!switchToDigit && SHIFT_COSTS[state.getMode()][mode] >= 0) {
                    result.add(latchState.shift(mode, mask));
                }
            }
        }
        // Extending the binary run is offered while a run is open, or when the current mode cannot
        // hold the byte.
        if (state.getByteCount() > 0 || CHAR_MODES[state.getMode()][ch] == 0) {
            result.add(state.advance(index));
        }
    }

    /**
     * Produces successors for a two-byte pair: a latch into mode 4, a shift into mode 4 unless
     * already there, a two-value mode 2 spelling for pairs 3 and 4, and extending an open binary
     * run by both bytes.
     */
    private static void addPairStates(final EncodingState state, final int index, final int pair, final Collection result) {
        EncodingState latchState;
        latchState = state.beginAt(index);
        result.add(latchState.latch(4, pair));
        if (state.getMode() != 4) {
            result.add(latchState.shift(4, pair));
        }
        if (pair == 3 || pair == 4) {
            // 16 - pair gives 13 for pair 3 and 12 for pair 4, the mode 2 values of bytes 46 and
            // 44; the second latch appends 1, the mode 2 value of byte 32.
            latchState = latchState.latch(2, 16 - pair).latch(2, 1);
            result.add(latchState);
        }
        // Runs are only extended here, never started, since both bytes fit a cheaper pair code.
        if (state.getByteCount() > 0) {
            EncodingState binaryState = state.advance(index);
            binaryState = binaryState.advance(index + 1);
            result.add(binaryState);
        }
    }

    private Collection addStates(final Iterable states, final int index) {
        final LinkedList<EncodingState> result = new LinkedList<>();
        for (final EncodingState state : (Iterable<EncodingState>) states) {
            addSingleCharStates(state, index, result);
        }
        return pruneStates(result);
    }

    private static Collection advancePairStates(final Iterable states, final int index, final int pair) {
        final LinkedList<EncodingState> result = new LinkedList<>();
        for (final EncodingState state : (Iterable<EncodingState>) states) {
            addPairStates(state, index, pair, result);
        }
        return pruneStates(result);
    }

    public BitBuffer encode() {
        Collection states = Collections.singletonList(EncodingState.INITIAL);
        int index = 0;
        while (index < input.length) {
            final int nextIndex = index + 1;
            // Past the last byte, next is 0, which matches no pair case, so the final byte is
            // always handled alone.
            final byte next = nextIndex < input.length ? input[nextIndex] : 0;
            int pair = 0;
            switch (input[index]) {
                case 13 -> {
                    if (next == 10) {
                        pair = 2;
                    }
                }
                case 46 -> {
                    if (next == 32) {
                        pair = 3;
                    }
                }
                case 44 -> {
                    if (next == 32) {
                        pair = 4;
                    }
                }
                case 58 -> {
                    if (next == 32) {
                        pair = 5;
                    }
                }
            }
            // A pair uses two bytes, so index is advanced once here and once more below.
            if (pair > 0) {
                states = advancePairStates(states, index, pair);
                index++;
            } else {
                states = addStates(states, index);
            }
            index++;
        }
        // Picks the candidate with the fewest bits; the comparator looks at bitCount only.
        final EncodingState state = (EncodingState) Collections.min(states, new Comparator() {
            public int compareStates(final EncodingState state1, final EncodingState state2) {
                return state1.getBitCount() - state2.getBitCount();
            }

            @Override
            public int compare(final Object arg1, final Object arg2) {
                return compareStates((EncodingState) arg1, (EncodingState) arg2);
            }
        });
        // toBits closes any binary run still open at the end of the input.
        return state.toBits(input);
    }
}
