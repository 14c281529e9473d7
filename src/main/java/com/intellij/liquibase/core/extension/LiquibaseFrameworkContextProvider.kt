package com.intellij.liquibase.core.extension

import com.intellij.codeInsight.daemon.quickFix.NewFileLocation
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.util.text.SemVer

/**
 * This API allows defining different context for Liquibase files: whether Liquibase is supported in the current project,
 * where to search for changelog, what contexts and labels look for, when creating new changelogs, etc.
 */
interface LiquibaseFrameworkContextProvider {

  /**
   * Liquibase is supported in the current project
   */
  fun isLiquibaseSupported(project: Project) : Boolean

  /**
   * Where to search for the main changelog file
   */
  fun findMainChangeLogFile(project: Project): VirtualFile?

  /**
   * Where to search for contexts/labels,
   * and also where to search for changelog files
   */
  fun changelogDirPatterns(project: Project): List<String>

  /**
   * Custom QuickFixes for creating changelogs at the given location
   */
  fun createChangelogQuickFixes(element: PsiElement, location: NewFileLocation): List<LocalQuickFix>

  /**
   * Custom Liquibase version in the current project.
   */
  fun getLiquibaseVersion(project: Project): SemVer

  /**
   * Custom Liquibase labels offered in the settings
   */
  fun getSettingsLabels(project: Project): List<String>

  /**
   * Custom Liquibase contexts offered in the settings
   */
  fun getSettingsContexts(project: Project): List<String>

  /**
   * Implementations register under this qualified extension point name.
   */
  companion object {
    private const val EP_FQN = "com.intellij.liquibase.frameworkContextProvider"
    // Every registered provider is listed here, so callers must decide how to combine or choose
    // among several answers.
    val EP_NAME: ExtensionPointName<LiquibaseFrameworkContextProvider> = ExtensionPointName.create(EP_FQN)
  }
}
