// IDE platform API stand-in: the IDE's start.
package com.intellij.idea

import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.ide.IconProvider
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiManager
import java.io.File

/**
 * Not the IDE's launch: prints each file's icon, then filters stdin lines as console text and
 * follows each link.
 */
fun main(args: Array<String>) {
  val project = Project(File(args[0]))
  val icons = ExtensionPointName.create<IconProvider>("com.intellij.iconProvider").extensionList
  for (file in File(args[0]).walk().sorted()) {
    val psi = PsiManager.getInstance(project).findFile(VirtualFile(file)) ?: continue
    icons.firstNotNullOfOrNull { it.getIcon(psi, 0) }?.let { println("$file [$it]") }
  }
  val filters = ExtensionPointName.create<ConsoleFilterProvider>("com.intellij.consoleFilterProvider").extensionList
    .flatMap { it.getDefaultFilters(project).asList() }
  val console = StringBuilder()
  for (line in generateSequence(::readLine)) {
    console.append(line)
    for (link in filters.mapNotNull { it.applyFilter(line, console.length) }) {
      println("link: " + console.substring(link.highlightStartOffset, link.highlightEndOffset))
      link.hyperlinkInfo.navigate(project)
    }
    console.append('\n')
  }
}
