/*
 * Request for stadiums by city and heat; getCitys starts at 1 and the constructor does not set it.
 */
package com.zallenia.reee.model.network;

public class StadiumListByHeatRequest {
  public String city;
  public int heat;

  public int getCitys = 1;

  public StadiumListByHeatRequest(String city, int heat) {
    this.city = city;
    this.heat = heat;
  }
}
