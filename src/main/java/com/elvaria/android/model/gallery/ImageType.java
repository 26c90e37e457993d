/*
 * Enumerates four image variants: THUMB, SMALL, MEDIUM and LARGE.
 */
package com.elvaria.android.model.gallery;

public enum ImageType {
   THUMB, SMALL, MEDIUM, LARGE
}
