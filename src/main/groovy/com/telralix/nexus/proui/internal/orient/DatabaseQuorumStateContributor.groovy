/*
 * Publishes the database quorum status to the UI state under the key 'quorum', flattened into a
 * QuorumXO.
 */
package com.telralix.nexus.proui.internal.orient

import javax.annotation.Nullable
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import org.sonatype.nexus.orient.quorum.DatabaseQuorumService
import org.sonatype.nexus.orient.quorum.DatabaseQuorumStatus
import org.sonatype.nexus.rapture.StateContributor

/**
 * Database Quorum {@link StateContributor}.
 *
 */
@Named
@Singleton
class DatabaseQuorumStateContributor
  implements StateContributor
{
  @Inject
  @Nullable
  DatabaseQuorumService quorumService

  @Override
  Map<String, Object> getState() {
    // The service is optional; when it is absent or returns a null status, a single-node status is
    // reported instead.
    def status = quorumService?.quorumStatus ?: DatabaseQuorumStatus.singleNode()
    // activeMembers is the size of the member collection, not a stored count.
    return ['quorum': new QuorumXO(
        activeMembers: status.members.size(),
        minimumForQuorum: status.minimumForQuorum,
        quorumPresent: status.quorumPresent,
        databaseName: status.databaseName
    )]
  }
}
