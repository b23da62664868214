/*
 * Holds the input for ordering a slot, with person, contact, birth date and note fields; only
 * patientChatUserId and email are nullable.
 */
package io.devlight.data.repository.model.telemed

import java.util.Date

data class MakeOrderParamRepoModel(
  val  slotId:Long,
  val patientChatUserId:String?,
  val email:String?, //optional
  val phoneNumber:String,
  val firstName:String,
  val lastName:String,
  val birtDate:Date,
  val forOtherPerson:Boolean,
  val note:String)
