// Stand-in for the host's attribute map, reduced to the map it wraps.
package org.sonatype.nexus.common.collect

class NestedAttributesMap
{
  private final Map<String, Object> backing

  NestedAttributesMap(Map<String, Object> backing) {
    this.backing = backing
  }

  Map<String, Object> backing() {
    return backing
  }
}
