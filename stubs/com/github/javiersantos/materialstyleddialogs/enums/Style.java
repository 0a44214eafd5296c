// Stand-in for MaterialStyledDialogs' Style (not on Maven Central): the header style asked for.
package com.github.javiersantos.materialstyleddialogs.enums;

public enum Style {
    HEADER_WITH_ICON
}
