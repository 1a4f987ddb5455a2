package app.table;

/**
 * Deterministic mixer of two longs with a third; used for constant values computed when a class
 * is loaded. It never fails.
 */
public class BitLattice {

    private final long first;

    private final long second;

    private BitLattice(final long first, final long second) {
        this.first = first;
        this.second = second;
    }

    public static BitLattice createLattice(final long first, final long second, final Object unused) {
        return new BitLattice(first, second);
    }

    public long mixAndHash(final long value) {
        long h = (value ^ first) * 0x9E3779B97F4A7C15L;
        h ^= h >>> 31;
        return h + second;
    }
}
