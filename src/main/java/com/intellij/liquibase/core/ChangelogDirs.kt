package com.intellij.liquibase.core

import com.intellij.liquibase.core.extension.LiquibaseFrameworkContextProvider
import com.intellij.psi.PsiDirectory

/** The directory is, or lies below, "db/changelog" or a provider's pattern, on whole path segments. */
fun isUnderDbChangelogDir(directory: PsiDirectory?): Boolean {
  if (directory == null) return false
  val path = directory.virtualFile.path + "/"
  val patterns = LiquibaseFrameworkContextProvider.EP_NAME.extensionList.flatMap { it.changelogDirPatterns(directory.project) }
  return (patterns + "db/changelog").any { path.contains("/" + it.trim('/') + "/") }
}
