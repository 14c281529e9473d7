/*
 * Looks up a project file of a given PSI class by a relative path, querying the filename index
 * with the path's last segment.
 */
package com.intellij.liquibase.core

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.search.FilenameIndex
import com.intellij.psi.search.GlobalSearchScope

class SearchHelper(private val project: Project) {

  fun <T : PsiFile> findFile(path: String, fileClass: Class<T>, scope: GlobalSearchScope): T? {
    // The leading slash anchors the match on whole segments, so "db/a.xml" matches
    // ".../src/db/a.xml" but not ".../mydb/a.xml"; the first hit of the right class wins.
    val suffix = "/" + path.trimStart('/')
    return FilenameIndex.getVirtualFilesByName(path.substringAfterLast('/'), scope)
      .filter { it.path.endsWith(suffix) }
      .firstNotNullOfOrNull { PsiManager.getInstance(project).findFile(it)?.takeIf(fileClass::isInstance)?.let(fileClass::cast) }
  }

  companion object {
    fun getInstance(project: Project): SearchHelper = project.getService(SearchHelper::class.java)
  }
}
