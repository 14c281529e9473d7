// IDE platform API stand-in.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

class OpenFileDescriptor(project: Project, val file: VirtualFile?, val offset: Int) {
  /**
   * Only prints, ignoring requestFocus; the platform opens an editor.
   */
  fun navigate(requestFocus: Boolean) = println("open ${file?.path} at $offset")
}
