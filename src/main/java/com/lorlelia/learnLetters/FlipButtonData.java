package com.lorlelia.learnLetters;

/**
 * One face-up box of a memory game: the view id of the box and the pair index read from its tag.
 * Two boxes with the same tag form a pair.
 */
public class FlipButtonData {
    public int id;
    public int tag;

    /**
     * Both values are stored as given, with no checks.
     */
    public FlipButtonData(int id, int tag) {
        this.id = id;
        this.tag = tag;
    }
}
