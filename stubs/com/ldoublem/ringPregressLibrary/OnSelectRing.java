// Small replacement for RingProgress's OnSelectRing: told which ring was touched
package com.ldoublem.ringPregressLibrary;

public interface OnSelectRing {
    void Selected(Ring ring);
}
