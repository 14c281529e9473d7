// IDE platform API stand-in.
package com.intellij.psi.xml

import com.intellij.ide.highlighter.XmlFileType
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile

class XmlTag(val name: String, private val attributes: Map<String, String>, internal val offset: Int) {
  internal val subTags = mutableListOf<XmlTag>()
  fun findSubTags(name: String) = subTags.filter { it.name == name }
  fun getAttributeValue(name: String) = attributes[name]
}

class XmlFile(project: Project, virtualFile: VirtualFile) : PsiFile(project, virtualFile, XmlFileType.INSTANCE.language) {
  internal val tags = mutableListOf<XmlTag>()
  val rootTag: XmlTag? get() = tags.firstOrNull()

  init {
    val open = ArrayDeque<XmlTag>()
    // Tags come from regular expressions, not an XML parser; a closing tag pops the innermost open
    // tag whatever its name.
    for (m in TAG.findAll(virtualFile.file.readText())) {
      val (close, name, attributes, empty) = m.destructured
      if (name.isEmpty()) continue
      if (close.isNotEmpty()) { open.removeLastOrNull(); continue }
      val tag = XmlTag(name, ATTRIBUTE.findAll(attributes).associate { it.groupValues[1] to it.groupValues[3] }, m.range.first)
      (open.lastOrNull()?.subTags ?: tags).add(tag)
      if (empty.isEmpty()) open.addLast(tag)
    }
  }

  private companion object {
    val TAG = Regex("(?s)<!--.*?-->|<[?!].*?>|<(/?)([^\\s/>]+)((?:\"[^\"]*\"|'[^']*'|[^>\"'])*?)(/?)>")
    val ATTRIBUTE = Regex("([^\\s=]+)\\s*=\\s*([\"'])(.*?)\\2")
  }
}

object XmlElementType {
  const val XML_DOCUMENT = "XML_DOCUMENT"
  const val XML_TAG = "XML_TAG"
}

object XmlTokenType {
  const val XML_NAME = "XML_NAME"
}
