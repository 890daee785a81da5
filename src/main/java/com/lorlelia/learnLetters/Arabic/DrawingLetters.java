/*
 * Sets up the inherited tracing screen for the Arabic letters by filling in its last item index,
 * its letter sounds and its letter outlines, all as Android resource ids.
 */
package com.lorlelia.learnLetters.Arabic;

import com.lorlelia.learnLetters.R;

/**
 * Tracing screen for the 28 Arabic letters. It works as DrawingNumbers does, over the letters'
 * outlines and sounds, so position runs 0..27.
 */
public class DrawingLetters extends DrawingNumbers {

    public DrawingLetters() {
        // 27 is one less than the 28 entries of each array below, so it is the index of the last
        // letter rather than a count.
        totalItem = 27;
        // Index i of this array and of drawing_id belongs to letter i + 1, so both arrays must
        // keep the same order and length.
        sound = new int[]{
                R.raw.char1_ar, R.raw.char2_ar, R.raw.char3_ar, R.raw.char4_ar, R.raw.char5_ar, R.raw.char6_ar, R.raw.char7_ar,
                R.raw.char8_ar, R.raw.char9_ar, R.raw.char10_ar, R.raw.char11_ar, R.raw.char12_ar, R.raw.char13_ar, R.raw.char14_ar,
                R.raw.char15_ar, R.raw.char16_ar, R.raw.char17_ar, R.raw.char18_ar, R.raw.char19_ar, R.raw.char20_ar, R.raw.char21_ar,
                R.raw.char22_ar, R.raw.char23_ar, R.raw.char24_ar, R.raw.char25_ar, R.raw.char26_ar, R.raw.char27_ar, R.raw.char28_ar};
        drawing_id = new int[]{
                R.drawable.ld_1, R.drawable.ld_2, R.drawable.ld_3, R.drawable.ld_4, R.drawable.ld_5, R.drawable.ld_6, R.drawable.ld_7,
                R.drawable.ld_8, R.drawable.ld_9, R.drawable.ld_10, R.drawable.ld_11, R.drawable.ld_12, R.drawable.ld_13, R.drawable.ld_14,
                R.drawable.ld_15, R.drawable.ld_16, R.drawable.ld_17, R.drawable.ld_18, R.drawable.ld_19, R.drawable.ld_20, R.drawable.ld_21,
                R.drawable.ld_22, R.drawable.ld_23, R.drawable.ld_24, R.drawable.ld_25, R.drawable.ld_26, R.drawable.ld_27, R.drawable.ld_28};
    }
}
