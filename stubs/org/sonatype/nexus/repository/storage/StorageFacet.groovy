// Stand-in for the host's orient storage facet: it opens transactions on one repository.
package org.sonatype.nexus.repository.storage

import java.util.function.Supplier

import org.sonatype.nexus.repository.Repository

class StorageFacet
{
  private final Repository repository

  StorageFacet(Repository repository) {
    this.repository = repository
  }

  Supplier<StorageTx> txSupplier() {
    return { -> new StorageTx(repository) } as Supplier<StorageTx>
  }
}
