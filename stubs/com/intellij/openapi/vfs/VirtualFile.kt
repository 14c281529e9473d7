// IDE platform API stand-in.
package com.intellij.openapi.vfs

import java.io.File

/**
 * The platform's VirtualFile is abstract.
 */
class VirtualFile(file: File) {
  internal val file: File = file.absoluteFile
  val path: String get() = file.invariantSeparatorsPath
  val parent: VirtualFile? get() = file.parentFile?.let(::VirtualFile)
}
