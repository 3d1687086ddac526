/*
 * Describes this UI plugin's front-end bundle by resolving its script, debug-script and stylesheet
 * paths once through the class space and returning them unchanged on every call.
 */
package com.telralix.nexus.proui.internal;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.eclipse.sisu.Priority;
import org.eclipse.sisu.space.ClassSpace;
import org.sonatype.nexus.ui.UiPluginDescriptor;
import org.sonatype.nexus.ui.UiUtil;

/**
 * Pro Ui plugin descriptor.
 */
@Named
@Singleton
@Priority(Integer.MAX_VALUE-100)
public class ProUiReactPluginDescriptor
    implements UiPluginDescriptor
{

  private final List<String> scripts;

  private final List<String> debugScripts;

  private final List<String> styles;

  @Inject
  public ProUiReactPluginDescriptor(final ClassSpace space) {
    // Each list holds one path, resolved once at construction; Arrays.asList lists are fixed-size,
    // so entries can't be added or removed.
    scripts = Arrays.asList(UiUtil.getPathForFile("nexus-proui-bundle.js", space));
    debugScripts = Arrays.asList(UiUtil.getPathForFile("nexus-proui-bundle.debug.js", space));
    styles = Arrays.asList(UiUtil.getPathForFile("nexus-proui-bundle.css", space));
  }

  @Override
  public String getName() {
    return "nexus-proui-plugin";
  }

  @Override
  @Nullable
  public List<String> getScripts(final boolean isDebug) {
    // True returns the debug bundle, false the regular one; this code never returns null here
    // despite @Nullable.
    return isDebug ? debugScripts : scripts;
  }

  @Override
  @Nullable
  public List<String> getStyles() {
    return styles;
  }

}
