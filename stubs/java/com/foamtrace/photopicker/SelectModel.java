// Stand-in for the foamtrace PhotoPicker library: single or multiple selection.
package com.foamtrace.photopicker;

public enum SelectModel {
    SINGLE,
    MULTI
}
