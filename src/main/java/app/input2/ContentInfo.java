/*
 * Describes committed input content: its URIs, description, permission request and underlying
 * platform object.
 */
package app.input2;

import android.content.ClipDescription;
import android.net.Uri;

public interface ContentInfo {
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    void requestPermission();

    Object getRaw();
}
