// Stand-in for the host's content facet: the way to one repository's components.
package org.sonatype.nexus.repository.content.facet

import org.sonatype.nexus.repository.Repository
import org.sonatype.nexus.repository.content.fluent.FluentComponents

class ContentFacet
{
  private final Repository repository

  ContentFacet(Repository repository) {
    this.repository = repository
  }

  FluentComponents components() {
    return new FluentComponents(repository)
  }
}
