/*
 * Pairs an order id and a price typed as Number, so any numeric subtype fits, with engine data and
 * engineId.
 */
package io.devlight.data.repository.model.telemed

data class MakeOrderResultRepoModel (
  val id:Int,
  val price :Number,
  val engineDataRepo: EngineDataRepo,
  val engineId:Int
        )
