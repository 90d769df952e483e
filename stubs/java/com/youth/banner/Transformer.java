// Stand-in for the youth Banner library (com.youth.banner): page-change animations.
package com.youth.banner;

public enum Transformer {
    /** The plain sliding of the pages. */
    Default
}
