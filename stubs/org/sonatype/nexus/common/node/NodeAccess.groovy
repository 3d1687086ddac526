// Stand-in for the host's NodeAccess: this node's id and whether it runs in a cluster.
package org.sonatype.nexus.common.node

class NodeAccess
{
  String id

  boolean clustered
}
