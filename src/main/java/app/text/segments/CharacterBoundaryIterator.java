/*
 * Finds character boundaries with a BreakIterator over a String copy of the given text, answering
 * w with the next boundary and x with the previous one.
 */
package app.text.segments;

import java.text.BreakIterator;

public final class CharacterBoundaryIterator extends m2.d_2 {
    public final BreakIterator iterator;

    public CharacterBoundaryIterator(CharSequence charSequence) {
        super();
        BreakIterator iterator = BreakIterator.getCharacterInstance();
        // setText takes a String, so later changes to a mutable CharSequence are not seen.
        iterator.setText(charSequence.toString());
        this.iterator = iterator;
    }

    @Override
    public final int w(int from) {
        // Returns BreakIterator.DONE (-1) when there is no boundary after from.
        return iterator.following(from);

    }

    @Override
    public final int x(int from) {
        return iterator.preceding(from);
    }
}
