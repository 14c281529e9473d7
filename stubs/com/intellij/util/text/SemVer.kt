// IDE platform API stand-in.
package com.intellij.util.text

class SemVer
