// IDE platform API stand-in.
package com.intellij.execution.filters

import com.intellij.openapi.project.Project

interface Filter {
  fun applyFilter(line: String, entireLength: Int): Result?

  class Result(val highlightStartOffset: Int, val highlightEndOffset: Int, val hyperlinkInfo: HyperlinkInfo)
}

interface HyperlinkInfo {
  fun navigate(project: Project)
}

interface ConsoleFilterProvider {
  fun getDefaultFilters(project: Project): Array<Filter>
}
