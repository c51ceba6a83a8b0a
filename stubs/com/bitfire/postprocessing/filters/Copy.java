package com.bitfire.postprocessing.filters;

/**
 * Stand-in for the bitfire copy filter (not served): draws its input into its output.
 */
public final class Copy extends Filter<Copy> {
}
