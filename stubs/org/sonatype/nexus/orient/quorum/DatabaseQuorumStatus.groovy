// Stand-in for the host's database quorum status: the members present against the write quorum.
package org.sonatype.nexus.orient.quorum

class DatabaseQuorumStatus
{
  final Collection<String> members

  final int minimumForQuorum

  final String databaseName

  DatabaseQuorumStatus(Collection<String> members, int minimumForQuorum, String databaseName) {
    this.members = members
    this.minimumForQuorum = minimumForQuorum
    this.databaseName = databaseName
  }

  boolean isQuorumPresent() {
    return members.size() >= minimumForQuorum
  }

  static DatabaseQuorumStatus singleNode() {
    return new DatabaseQuorumStatus(['local'], 1, null)
  }
}
