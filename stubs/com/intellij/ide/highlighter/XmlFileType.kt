// IDE platform API stand-in.
package com.intellij.ide.highlighter

import com.intellij.lang.Language

class XmlFileType {
  val language = Language()

  companion object {
    val INSTANCE = XmlFileType()
  }
}
