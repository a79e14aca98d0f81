/*
 * Stand-in for the photopicker's SelectModel (com.foamtrace.photopicker), which no registry here
 * serves: whether the picker returns one image or several.
 */
package com.foamtrace.photopicker;

public enum SelectModel {
    SINGLE,
    MULTI
}
