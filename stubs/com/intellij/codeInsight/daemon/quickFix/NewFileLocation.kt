// IDE platform API stand-in.
package com.intellij.codeInsight.daemon.quickFix

class NewFileLocation
