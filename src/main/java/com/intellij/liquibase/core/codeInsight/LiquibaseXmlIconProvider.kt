/*
 * Shows the Liquibase icon for XML files that sit under a changelog directory and whose top-level
 * tag is named databaseChangeLog. getIcon runs the cheap checks first: the element type, the
 * backing file and the parent directory. Only then does it ask the GistAstMarker, which applies
 * isDatabaseChangelog to the file's lighter AST.
 */
package com.intellij.liquibase.core.codeInsight

import com.intellij.icons.AllIcons
import com.intellij.ide.IconProvider
import com.intellij.ide.highlighter.XmlFileType
import com.intellij.lang.LighterAST
import com.intellij.lang.LighterASTTokenNode
import com.intellij.liquibase.core.isUnderDbChangelogDir
import com.intellij.psi.PsiElement
import com.intellij.psi.xml.XmlElementType
import com.intellij.psi.xml.XmlFile
import com.intellij.psi.xml.XmlTokenType
import com.intellij.util.gist.GistAstMarker

import javax.swing.Icon

internal class LiquibaseXmlIconProvider : IconProvider() {

  override fun getIcon(element: PsiElement, flags: Int): Icon? {
    if (element !is XmlFile) return null
    val virtualFile = element.virtualFile ?: return null
    // The directory test is made on the file's parent, so files outside changelog directories
    // never reach the AST scan.
    if (!isUnderDbChangelogDir(element.parent)) return null

    return if (XML_MARKER.accepts(element.project, virtualFile)) AllIcons.Providers.Liquibase else null
  }

  private val XML_MARKER: GistAstMarker = GistAstMarker(XmlFileType.INSTANCE, "LIQUIBASE_XML", ::isDatabaseChangelog)

  private fun isDatabaseChangelog(tree: LighterAST): Boolean {
    for (child in tree.getChildren(tree.root)) {
      if (child.tokenType == XmlElementType.XML_DOCUMENT) {
        // Only tags directly under the document are inspected and nested tags are not searched; a
        // match is any XML_NAME token that is a direct child of such a tag.
        for (tag in tree.getChildren(child)) {
          if (tag.tokenType == XmlElementType.XML_TAG) {
            for (tagName in tree.getChildren(tag)) {
              if (tagName.tokenType == XmlTokenType.XML_NAME && tagName is LighterASTTokenNode
                  && tagName.text == "databaseChangeLog") return true
            }
          }
        }
      }
    }
    return false
  }
}
