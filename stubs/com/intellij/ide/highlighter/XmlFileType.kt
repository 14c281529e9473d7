// IDE platform API stand-in.
package com.intellij.ide.highlighter

import com.intellij.lang.Language

class XmlFileType {
  val language = Language("XML")

  companion object {
    val INSTANCE = XmlFileType()
  }
}
