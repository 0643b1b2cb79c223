/*
 * Adapts the platform InputContentInfo to ContentInfo. Each getter and the permission request
 * forward to the one held instance.
 */
package app.input2;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoWrapper implements ContentInfo {

    public final InputContentInfo info;

    /**
     * Casts the given object. Null is accepted, and any object that is not an InputContentInfo
     * throws ClassCastException here.
     */
    public InputContentInfoWrapper(Object obj) {
        this.info = (InputContentInfo) obj;
    }

    public InputContentInfoWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        // Builds a fresh platform object, so the platform's own checks on these arguments apply at
        // construction.
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }

    @Override
    public Uri getContentUri() {
        return this.info.getContentUri();
    }

    @Override
    public ClipDescription getDescription() {
        return this.info.getDescription();
    }

    @Override
    public Uri getLinkUri() {
        return this.info.getLinkUri();
    }

    @Override
    public void requestPermission() {
        this.info.requestPermission();
    }

    @Override
    public Object getRaw() {
        // Returns the same platform instance that every getter above reads from.
        return this.info;
    }
}
