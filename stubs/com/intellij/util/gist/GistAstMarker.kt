// IDE platform API stand-in.
package com.intellij.util.gist

import com.intellij.ide.highlighter.XmlFileType
import com.intellij.lang.*
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiManager
import com.intellij.psi.xml.*

class GistAstMarker(fileType: XmlFileType, id: String, private val marker: (LighterAST) -> Boolean) {
  fun accepts(project: Project, file: VirtualFile): Boolean {
    val xml = PsiManager.getInstance(project).findFile(file) as? XmlFile ?: return false
    fun node(tag: XmlTag): LighterASTNode =
      LighterASTNode(XmlElementType.XML_TAG, listOf(LighterASTTokenNode(XmlTokenType.XML_NAME, tag.name)) + tag.subTags.map(::node))
    return marker(LighterAST(LighterASTNode("XML_FILE", listOf(LighterASTNode(XmlElementType.XML_DOCUMENT, xml.tags.map(::node))))))
  }
}
