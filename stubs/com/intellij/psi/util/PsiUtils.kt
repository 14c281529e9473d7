// IDE platform API stand-in.
package com.intellij.psi.util

import com.intellij.psi.xml.XmlTag

val XmlTag.startOffset: Int get() = offset
