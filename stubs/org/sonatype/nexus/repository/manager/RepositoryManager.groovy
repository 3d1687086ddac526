// Stand-in for the host's repository manager: repositories by name from the host data.
package org.sonatype.nexus.repository.manager

import com.telralix.nexus.tags.TagStore

import org.sonatype.nexus.repository.Repository

class RepositoryManager
{
  private final Map<String, Map<String, List<String>>> repositories

  private final TagStore tagStore

  RepositoryManager(Map<String, Map<String, List<String>>> repositories, TagStore tagStore) {
    this.repositories = repositories
    this.tagStore = tagStore
  }

  Repository get(String name) {
    def components = repositories[name]
    return components == null ? null : new Repository(name, components, tagStore)
  }
}
