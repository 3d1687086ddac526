// Stand-in for the host's contract of a UI plug-in: its name, scripts and styles.
package org.sonatype.nexus.ui

interface UiPluginDescriptor
{
  String getName()

  List<String> getScripts(boolean isDebug)

  List<String> getStyles()
}
