// Stand-in for the host's UI helper that resolves a plug-in's static file to its served path.
package org.sonatype.nexus.ui

import org.eclipse.sisu.space.ClassSpace

class UiUtil
{
  static String getPathForFile(String file, ClassSpace space) {
    String path = 'static/' + file
    if (space.getResource(path) == null) {
      throw new IllegalStateException('missing UI file: ' + path)
    }
    return '/' + path
  }
}
