/*
 * Answers w and x by passing breaker, the stored text, its full length and the offset to N.v and
 * N.b respectively. It keeps the live CharSequence rather than a copy.
 */
package app.text.segments;

import G0.N;

public final class StringBoundaryIterator extends m2.d_2 {

    public final CharSequence text;
    public final W0.d_2 breaker;

    public StringBoundaryIterator(CharSequence charSequence, W0.d_2 textPaint) {
        super();
        this.text = charSequence;
        this.breaker = textPaint;
    }

    @Override
    public final int w(int from) {
        CharSequence charSequence = this.text;
        // The length is read on each call, so edits to a mutable text are reflected in later
        // queries.
        return N.v(this.breaker, charSequence, charSequence.length(), from);

    }

    @Override
    public final int x(int from) {
        CharSequence charSequence = this.text;
        return N.b(this.breaker, charSequence, charSequence.length(), from);
    }
}
