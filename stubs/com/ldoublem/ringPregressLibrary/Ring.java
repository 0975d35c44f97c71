// Small replacement for RingProgress's Ring: one ring's progress (0-100), title, value and colours
package com.ldoublem.ringPregressLibrary;

public class Ring {
    final int progress;
    final String name;
    final String value;
    final int color;
    final int glowColor;

    public Ring(int progress, String name, String value, int color, int glowColor) {
        this.progress = progress;
        this.name = name;
        this.value = value;
        this.color = color;
        this.glowColor = glowColor;
    }
}
