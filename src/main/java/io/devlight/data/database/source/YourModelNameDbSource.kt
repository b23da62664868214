/*
 * Declares an empty interface with no members for a model database source.
 */
package io.devlight.data.database.source

interface YourModelNameDbSource
