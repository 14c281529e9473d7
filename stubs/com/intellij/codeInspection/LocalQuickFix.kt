// IDE platform API stand-in.
package com.intellij.codeInspection

interface LocalQuickFix
