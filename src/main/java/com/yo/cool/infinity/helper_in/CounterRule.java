/*
 * Shared static counter: increase adds one for multiples of three, zero included, and subtracts
 * one otherwise.
 */
package com.yo.cool.infinity.helper_in;

public class CounterRule {
    public static int counter = 0;

    public static void increase(int value) {
        boolean isMultipleOfThree = (value % 3 == 0);

        if (isMultipleOfThree) {
            counter++;
        } else {
            counter--;
        }
    }
}
