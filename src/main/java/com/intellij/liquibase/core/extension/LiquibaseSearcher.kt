package com.intellij.liquibase.core.extension

import com.intellij.lang.Language
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.search.GlobalSearchScope

import kotlin.sequences.Sequence

/**
 * Implementations are picked per language, so each language should have at most one.
 */
interface LiquibaseSearcher {

  /**
   * Applicable language
   */
  val language: Language

  /**
   * This provides an abstraction over changelogs in the particular project.
   * This method lists all supported changelogs by each extension implementation.
   */
  fun collectChangelogFiles(scope: GlobalSearchScope): Sequence<PsiFile>

  /**
   * This method allows to search contexts in changelogs.
   */
  fun findAllContexts(scope: GlobalSearchScope): List<String>

  /**
   * This method allows to search labels in changelogs.
   */
  fun findAllLabels(scope: GlobalSearchScope): List<String>

  companion object {

    val EP_NAME: ExtensionPointName<LiquibaseSearcher> = ExtensionPointName.create("com.intellij.liquibase.liquibaseSearcher")

    // Matches on exact language equality; returns null when no implementation covers the element's
    // language, and the first registered wins if several do.
    fun getInstance(psiElement: PsiElement): LiquibaseSearcher? {
      return getAllImplementations(psiElement.project).find { it.language == psiElement.language }
    }

    // Returns every registered implementation, whatever its language.
    fun getAllImplementations(project: Project): List<LiquibaseSearcher> {
      return EP_NAME.extensionList
    }

  }

}
