// Stand-in for the host's stored configuration of one node.
package org.sonatype.nexus.common.node

class NodeConfiguration
{
  String friendlyNodeName
}
