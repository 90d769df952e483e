// Stand-in for the foamtrace PhotoPicker library: which images the picker offers.
package com.foamtrace.photopicker;

import java.io.Serializable;

public class ImageConfig implements Serializable {
    public int minWidth;
    public int minHeight;
    /** Accepted MIME types; null accepts every image. */
    public String[] mimeType;
    /** Smallest file size in bytes. */
    public long minSize;
}
