/*
 * Lists three search source kinds: default, profile and pharmacy filter.
 */
package io.devlight.model

enum class SearchSourceType {
  DEFAULT,
  PROFILE,
  PHARMACY_FILTER
}
