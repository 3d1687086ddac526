/*
 * Short view of a tag used in tag lists, holding its id and times; equality and hash code use the
 * id alone.
 */
package com.telralix.nexus.proui.internal.tag

import javax.validation.constraints.NotBlank

import groovy.transform.EqualsAndHashCode
import groovy.transform.ToString

/**
 * The summary view of a tag.
 */
@ToString(includeNames = true, includePackage = false)
@EqualsAndHashCode(includes = 'id')
class TagSummaryXO {
  @NotBlank
  String id

  @NotBlank
  String lastUpdatedTime

  @NotBlank
  String firstCreatedTime
}
