/*
 * Registers one console filter per project: a LiquibaseChangeSetFilter built for that project.
 */
package com.intellij.liquibase.core.filter

import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.openapi.project.Project

class LiquibaseConsoleFilterProvider : ConsoleFilterProvider {
  override fun getDefaultFilters(project: Project): Array<Filter> = arrayOf(LiquibaseChangeSetFilter(project))
}
