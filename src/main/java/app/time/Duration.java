/*
 * Adds durations stored as tagged longs whose lowest bit picks the unit: tag 0 is the fine unit
 * and tag 1 the coarse unit, one million fine units. plus removes the tag with an arithmetic
 * shift, adds like units directly and passes mixed units to addValues. Sums that fit the fine
 * range are shifted back with tag 0; larger ones are rebuilt in the coarse unit through
 * ViewUtils.toTaggedLong.
 */
package app.time;

import app.ui.ViewUtils;

import format.DecimalFormatter;

public abstract class Duration implements Comparable {
    public static final int ZERO;
    public static final long INFINITE_POS;
    public static final long INFINITE_NEG;

    static {
        // Reading ZERO makes DurationLocals initialize first, because that field is set in a
        // static block rather than being a compile-time constant.
        int i = DurationLocals.ZERO;
        ZERO = 0;
        long fixed = 4611686018427387903L;
        INFINITE_POS = ViewUtils.toTaggedLong(fixed);
        INFINITE_NEG = ViewUtils.toTaggedLong(-fixed);
    }

    /**
     * amount1 is coarse and amount2 fine; integer division splits amount2 into whole coarse units
     * and a remainder that keeps amount2's sign. Example: 5 and 2_500_000 give wholeMillis 2,
     * totalMillis 7, remainder 500_000, and a result of 7_500_000 << 1 = 15_000_000.
     */
    public static final long addValues(long amount1, long amount2) {
        long wholeMillis = amount2 / 1000000;
        long totalMillis = amount1 + wholeMillis;
        long upperMillis = -4611686018426L;
        // With a modulus of 1 every remainder is 0, so upperMillis ends at 4611686018426.
        if (upperMillis < 4611686018426L) {
            long modulus = 1L;
            long maxMod = 4611686018426L % modulus;
            if (maxMod < 0) {
                maxMod += modulus;
            }
            long minMod = -4611686018426L % modulus;
            if (minMod < 0) {
                minMod += modulus;
            }
            upperMillis = 4611686018426L - (((maxMod - minMod) % modulus + modulus) % modulus);
        }
        // An out-of-range sum stays in the coarse unit and is passed through clampMillis instead
        // of being scaled by one million.
        if (-4611686018426L > totalMillis || totalMillis > upperMillis) {
            return ViewUtils.toTaggedLong(DecimalFormatter.clampMillis(totalMillis));
        }
        int i = DurationLocals.ZERO;
        return (((amount2 - (wholeMillis * 1000000)) + (totalMillis * 1000000)) << 1);
    }

    public static final boolean isInfinite(long value) {
        return value == INFINITE_POS || value == INFINITE_NEG;
    }

    public static final long plus(long left, long right) {
        if (isInfinite(left)) {
            // XOR of two longs is negative exactly when their signs differ, so only opposite
            // infinities throw.
            boolean leftNegative = (right ^ left) < 0;
            if (isInfinite(right) && leftNegative) {
                throw new IllegalArgumentException("Summing infinite durations of different signs yields an undefined result.");
            }
            return left;
        }
        if (isInfinite(right)) {
            return right;
        }
        int shift = (int) left & 1;
        boolean sameShift = shift == ((int) right & 1);

        if (sameShift) {
            // Example: left 6 and right 10 (values 3 and 5, both tag 0) give halfSum 8 and a
            // result of 16.
            long halfSum = (left >> 1) + (right >> 1);
            if (shift == 0) {
                long maxPrecise = 4611686018426999999L;
                long minPrecise = -4611686018426999999L;
                if (minPrecise < maxPrecise) {
                    long maxMod = maxPrecise % 1L;
                    if (maxMod < 0) {
                        maxMod += 1L;
                    }
                    long minMod = minPrecise % 1L;
                    if (minMod < 0) {
                        minMod += 1L;
                    }
                    long diffMod = (maxMod - minMod) % 1L;
                    if (diffMod < 0) {
                        diffMod += 1L;
                    }
                    maxPrecise = maxPrecise - diffMod;
                }
                if (minPrecise <= halfSum && halfSum <= maxPrecise) {
                    int i = DurationLocals.ZERO;
                    return (halfSum << 1);
                }
                return ViewUtils.toTaggedLong(halfSum / 1000000);
            }

            long maxMillis = 4611686018426L;
            long minMillis = -4611686018426L;
            if (minMillis < maxMillis) {
                long maxMod = maxMillis % 1L;
                if (maxMod < 0) {
                    maxMod += 1L;
                }
                long minMod = minMillis % 1L;
                if (minMod < 0) {
                    minMod += 1L;
                }
                long diffMod = (maxMod - minMod) % 1L;
                if (diffMod < 0) {
                    diffMod += 1L;
                }
                maxMillis = maxMillis - diffMod;
            }
            if (minMillis <= halfSum && halfSum <= maxMillis) {
                int i = DurationLocals.ZERO;
                // An in-range coarse sum is rescaled to the fine unit, so the result carries tag
                // 0.
                return ((halfSum * 1000000) << 1);
            }
            return ViewUtils.toTaggedLong(DecimalFormatter.clampMillis(halfSum));
        }

        // Mixed tags: the tag-1 operand always goes first, so addValues gets the coarse value as
        // amount1.
        if (shift == 1) {
            return addValues(left >> 1, right >> 1);
        }
        return addValues(right >> 1, left >> 1);
    }
}
