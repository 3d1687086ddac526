/*
 * Value object naming a replication's source repository, target instance and destination
 * repository, with a generated builder, string form and equality.
 */
package com.telralix.nexus.proui.internal

import groovy.transform.EqualsAndHashCode
import groovy.transform.ToString
import groovy.transform.builder.Builder

@ToString(includeNames = true, includePackage = false)
@EqualsAndHashCode(includes = ['sourceRepo', 'targetInstance'])
class ReplicationXO
{
  String sourceRepo

  String targetInstance

  String destinationRepo

  @Builder
  ReplicationXO(String sourceRepo, String targetInstance, String destinationRepo) {
    this.sourceRepo = sourceRepo
    this.targetInstance = targetInstance
    this.destinationRepo = destinationRepo
  }
}
