/*
 * Declares an empty class with no fields or methods.
 */
package com.xinlan.imageeditlibrary.editimage.adapter;

public class CustomAdapter_cMT {
}
