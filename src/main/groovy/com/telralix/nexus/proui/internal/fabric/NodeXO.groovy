/*
 * Groovy property bean grouping one node's identity, socket address, display name and attributes.
 */
package com.telralix.nexus.proui.internal.fabric

/**
 * Node XO.
 *
 */
class NodeXO
{
  String nodeIdentity

  String socketAddress

  String friendlyName

  // Not initialized here, so it stays null until assigned.
  Map<String, Object> attributes
}
