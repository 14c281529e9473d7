// IDE platform API stand-in.
package com.intellij.psi

import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.xml.XmlFile

open class PsiElement(val project: Project, val language: Language)

open class PsiFile(project: Project, val virtualFile: VirtualFile?, language: Language) : PsiElement(project, language) {
  val parent: PsiDirectory? get() = virtualFile?.parent?.let { PsiDirectory(project, it) }
}

class PsiDirectory(project: Project, val virtualFile: VirtualFile) : PsiElement(project, Language())

class PsiManager(private val project: Project) {
  /**
   * Makes a new PsiFile on each call; the platform returns one cached per file.
   */
  fun findFile(file: VirtualFile): PsiFile? = when {
    !file.file.isFile -> null
    file.path.endsWith(".xml") -> XmlFile(project, file)
    else -> PsiFile(project, file, Language())
  }

  companion object {
    fun getInstance(project: Project) = PsiManager(project)
  }
}
