// Stand-in for the foamtrace PhotoPicker library: the camera capture helper.
// No camera is opened here, so no photo is ever taken: there is no current photo.
package com.foamtrace.photopicker;

public class ImageCaptureManager {

    public String getCurrentPhotoPath() {
        return null;
    }

    /** Would add the taken photo to the gallery; there is none to add. */
    public void galleryAddPic() {
    }
}
