/*
 * Wraps the StadiumForDB record list passed to the constructor, storing that same list reference.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.StadiumForDB;

import java.util.List;

public class StadiumRecord {
  public List<StadiumForDB>  records;

  public StadiumRecord(List<StadiumForDB> records) {
    this.records = records;
  }
}
