// Stand-in for the host's entity id that is not bound to a database record.
package org.sonatype.nexus.common.entity

class DetachedEntityId
{
  final String value

  DetachedEntityId(String value) {
    this.value = value
  }
}
