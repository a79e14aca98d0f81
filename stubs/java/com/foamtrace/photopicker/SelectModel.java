/*
 * Stand-in for the photopicker's SelectModel (com.foamtrace.photopicker), which no registry here
 * serves: the picker returns one image.
 */
package com.foamtrace.photopicker;

public enum SelectModel {
    SINGLE
}
