package com.yo.cool.infinity.helper_in;

public class CounterRule {
    public static int counter = 0;

    public static void increase(int value) {
        boolean isEven = (value % 3 == 0);

        if (isEven) {
            counter++;
        } else {
            counter--;
        }
    }
}
