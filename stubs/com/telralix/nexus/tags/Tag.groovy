// Stand-in for the tags plug-in's tag: name, times and attributes from the host data.
package com.telralix.nexus.tags

import org.sonatype.nexus.common.collect.NestedAttributesMap

class Tag
{
  private final Map<String, Object> data

  Tag(Map<String, Object> data) {
    this.data = data
  }

  String name() {
    return data.name
  }

  String firstCreated() {
    return data.firstCreated
  }

  String lastUpdated() {
    return data.lastUpdated
  }

  NestedAttributesMap attributes() {
    return new NestedAttributesMap((Map<String, Object>) data.attributes ?: [:])
  }
}
