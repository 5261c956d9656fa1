/*
 * Holds one reading as plain fields, each filled by its own setter. Nothing here checks, converts
 * or derives a value, so a field holds exactly what its setter was last given, and a field never
 * set keeps 0, 0.0 or null.
 */
package com.taldera.watch.applock;

/**
 * The current weather at one place, as WeatherHelper reads it from the weather API.
 */
public class WeatherData {
    /**
     * These fields have package access and no getters, so code outside this package cannot read
     * them.
     */
    double latitude, longitude, windSpeed;
    String main, description, iconUrl, city, country;
    /**
     * The temperatures are whole numbers, so a fractional source value has to become an int before
     * setTemp, setTemp_min or setTemp_max takes it.
     */
    int temp, pressure, humidity, temp_min, temp_max, windDeg;
    long date, sunrise, sunset;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setTemp_min(int temp_min) {
        this.temp_min = temp_min;
    }

    public void setTemp_max(int temp_max) {
        this.temp_max = temp_max;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setWindSpeed(double windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void setWindDeg(int windDeg) {
        this.windDeg = windDeg;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setSunrise(long sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(long sunset) {
        this.sunset = sunset;
    }
}
