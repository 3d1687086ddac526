// Stand-in for the host's database quorum service: counts the cluster's nodes against the
// configured write quorum.
package org.sonatype.nexus.orient.quorum

import com.hazelcast.core.HazelcastInstance

import javax.inject.Provider

import org.sonatype.nexus.common.node.NodeAccess

class DatabaseQuorumService
{
  private final NodeAccess nodeAccess

  private final Provider<HazelcastInstance> hazelcastProvider

  private final String databaseName

  private volatile int writeQuorum

  DatabaseQuorumService(NodeAccess nodeAccess, Provider<HazelcastInstance> hazelcastProvider, int writeQuorum,
                        String databaseName)
  {
    this.nodeAccess = nodeAccess
    this.hazelcastProvider = hazelcastProvider
    this.writeQuorum = writeQuorum
    this.databaseName = databaseName
  }

  DatabaseQuorumStatus getQuorumStatus() {
    if (!nodeAccess.clustered) {
      return null
    }
    def members = hazelcastProvider.get().cluster.members.collect { it.getStringAttribute('node.identity') }
    return new DatabaseQuorumStatus(members, writeQuorum, databaseName)
  }

  void resetWriteQuorum() {
    writeQuorum = 1
  }
}
