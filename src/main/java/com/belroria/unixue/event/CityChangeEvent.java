/*
 * Carries a city string set at construction and read through getCity.
 */
package com.belroria.unixue.event;

public class CityChangeEvent {

    String city;

    public CityChangeEvent(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
