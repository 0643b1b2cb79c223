/*
 * Adapts a BoundaryProvider to Android's SegmentFinder. Each of the four boundary queries passes
 * straight through with the same offset and returns the delegate's answer unchanged, so all
 * boundary behaviour and edge cases come from the provider.
 */
package app.text.segments;

import android.text.SegmentFinder;

public final class DelegatingSegmentFinder extends SegmentFinder {

    public final BoundaryProvider delegate;

    public DelegatingSegmentFinder(BoundaryProvider provider) {
        delegate = provider;
    }

    @Override
    public final int nextEndBoundary(int offset) {
        return delegate.nextEndBoundary(offset);
    }

    @Override
    public final int nextStartBoundary(int offset) {
        return delegate.nextStartBoundary(offset);
    }

    @Override
    public final int previousEndBoundary(int offset) {
        return delegate.previousEndBoundary(offset);
    }

    @Override
    public final int previousStartBoundary(int offset) {
        return delegate.previousStartBoundary(offset);
    }
}
