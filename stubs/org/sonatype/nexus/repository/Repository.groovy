// Stand-in for a host repository: its components by id, each linked to tag names, and the facets
// that read them.
package org.sonatype.nexus.repository

import com.telralix.nexus.tags.TagStore

class Repository
{
  final String name

  final Map<String, List<String>> components

  final TagStore tagStore

  Repository(String name, Map<String, List<String>> components, TagStore tagStore) {
    this.name = name
    this.components = components
    this.tagStore = tagStore
  }

  public <T> T facet(Class<T> type) {
    return type.newInstance(this)
  }
}
