/*
 * Declares an empty class with no fields or methods.
 */
package com.xinlan.imageeditlibrary.editimage.view;

public class StickerItem_cMT {
}
