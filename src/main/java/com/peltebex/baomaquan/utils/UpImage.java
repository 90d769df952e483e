/*
 * Declares the class UpImage, which has no fields or methods.
 */
package com.peltebex.baomaquan.utils;

public class UpImage {
}
