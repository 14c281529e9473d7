// IDE platform API stand-in.
package com.intellij.psi.search

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

class GlobalSearchScope(internal val project: Project) {
  companion object {
    fun projectScope(project: Project) = GlobalSearchScope(project)
  }
}

object FilenameIndex {
  /**
   * Scans the disk instead of an index.
   */
  fun getVirtualFilesByName(name: String, scope: GlobalSearchScope): Collection<VirtualFile> =
    scope.project.dir.walk().filter { it.isFile && it.name == name }.sorted().map(::VirtualFile).toList()
}
