/*
 * Plain data holder carrying quorum status fields to the UI.
 */
package com.telralix.nexus.proui.internal.orient

/**
 * Quorum exchange object
 *
 */
class QuorumXO
{
  int activeMembers

  int minimumForQuorum

  boolean quorumPresent

  String databaseName
}
