// Stand-in for the host's NodeConfigurationSource: node configurations kept in memory by node id.
package org.sonatype.nexus.common.node

import java.util.concurrent.ConcurrentHashMap

class NodeConfigurationSource
{
  private final Map<String, NodeConfiguration> configurations = new ConcurrentHashMap<>()

  Optional<NodeConfiguration> getById(String nodeId) {
    return Optional.ofNullable(configurations[nodeId])
  }

  void setFriendlyName(String nodeId, String friendlyName) {
    configurations[nodeId] = new NodeConfiguration(friendlyNodeName: friendlyName)
  }

  void delete(String nodeId) {
    configurations.remove(nodeId)
  }
}
