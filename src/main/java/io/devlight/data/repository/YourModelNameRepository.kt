/*
 * Declares an empty repository interface with no members to implement.
 */
package io.devlight.data.repository

interface YourModelNameRepository
