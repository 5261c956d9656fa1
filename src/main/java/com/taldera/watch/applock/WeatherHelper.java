/*
 * Fetches current weather as JSON over HTTP GET for one coordinate pair and copies the fields into
 * a WeatherData object. The task's constructor builds the URL from a string resource plus lat/lon
 * and seeds WeatherData with the coordinates. doInBackground validates the URL, downloads the body
 * through makeServiceCall and convertStreamToString, and parses it when "cod" is 200. It returns a
 * status string that onPostExecute ignores, so results are only reachable through the public
 * weatherData field.
 */
package com.taldera.watch.applock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherHelper {


    /**
     * Appends '\n' after every line, so a non-empty body always ends with a newline and an empty
     * stream gives "". On an IOException it returns whatever was read before the failure. The
     * stream is closed in every case.
     */
    public static String convertStreamToString(InputStream is) {

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Making service call
     *
     * @param urll url to make request
     */
    public static String makeServiceCall(String urll) {
        // Declared outside the try so the finally block can disconnect whatever was opened.
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urll);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // HttpURLConnection throws an IOException here for HTTP error statuses, so an error
            // response is logged and turned into null like any other failure.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            //response is hold into the response string
            String response = convertStreamToString(in);
            // The finally block still runs after this return, disconnecting only once the body has
            // been fully read.
            return response;
        } catch (MalformedURLException e) {
            Log.e("json", "MalformedURLException: " + e.getMessage());
        } catch (ProtocolException e) {
            Log.e("json", "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("json", "IOException: " + e.getMessage());
        } catch (Exception e) {
            Log.e("json", "Exception: " + e.getMessage());
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // Reached only after a caught exception, so null always means the request or the read
        // failed.
        return null;
    }

    public static boolean validateWeatherUrl(String url) {
        return (url.contains("https") && url.contains("lat") && url.contains("lon"));
    }


    /**
     * Getting current weather data from the weather API
     */
    public static class getCurrentWeather extends AsyncTask<String, String, String> {

        SharedPreferences preferences;
        String weatherUrl;
        public WeatherData weatherData;
        public Activity activity;


        public getCurrentWeather(Activity activity, double latitude, double longitude) {
            this.activity = activity;
            preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = preferences.edit();
            // The resource is followed directly by "lat=", so it needs to end with "?" or "&" to
            // form a query. Double.toString renders 51.5 as "51.5", but it renders values below
            // 0.001 in scientific form, for example 1.0E-4.
            weatherUrl = activity.getString(R.string.weather_url) + "lat=" + latitude + "&lon=" + longitude;
            Log.e("WeatherHelper", "weatherUrl -----------------|" + weatherUrl);

            // Created here so latitude and longitude are set even when the fetch or parse later
            // fails.
            weatherData = new WeatherData();
            weatherData.setLatitude(latitude);
            weatherData.setLongitude(longitude);

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Returns "done" whenever a valid URL was requested, even if the body was null or "cod"
         * was not 200. It returns "json exceptions" on a JSONException and "invalid url" on a
         * failed check or any other exception. A JSONException partway through leaves every field
         * set before the failing key filled in.
         */
        @Override
        protected String doInBackground(String... args) {
            try {

                Log.e("WeatherHelper", "validateWeatherUrl==========|  " + validateWeatherUrl(weatherUrl));

                if (weatherUrl != null) {
                    if (validateWeatherUrl(weatherUrl)) {

                        String jsonStr = makeServiceCall(weatherUrl);

                        Log.e("WeatherHelper", "Weather Response===========|  " + jsonStr);

                        if (jsonStr != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                Log.e("WeatherHelper", "Weather jsonObj===========|  " + jsonObj);

                                int cod = jsonObj.getInt("cod");

                                Log.e("WeatherHelper", "cod cod cod cod cod cod cod===========|  " + cod);

                                // Any other code still ends in "done", with only the coordinates
                                // set.
                                if (cod == 200) {


                                    JSONObject coord = jsonObj.getJSONObject("coord");
                                    double lon = coord.getDouble("lon");
                                    double lat = coord.getDouble("lat");
                                    Log.e("WeatherHelper", "lon===========|  " + lon);
                                    Log.e("WeatherHelper", "lat===========|  " + lat);

                                    JSONArray weatherArray = jsonObj.getJSONArray("weather");

                                    // An empty array skips main, description and icon, leaving
                                    // them unset without failing.
                                    if (weatherArray.length() > 0) {

                                        JSONObject weather = weatherArray.getJSONObject(0);
                                        int id = weather.getInt("id");
                                        Log.e("WeatherHelper", "id===========|  " + id);
                                        String main = weather.getString("main");
                                        Log.e("WeatherHelper", "main===========|  " + main);
                                        weatherData.setMain(main);

                                        String description = weather.getString("description");
                                        Log.e("WeatherHelper", "description===========|  " + description);
                                        weatherData.setDescription(description);
                                        // Only the icon has a fallback. It becomes "" when absent,
                                        // while any other missing key aborts the whole parse.
                                        try {
                                            String iconURL = weather.getString("icon");
                                            Log.e("WeatherHelper", "iconURL===========|  " + iconURL);
                                            weatherData.setIconUrl(iconURL);
                                        } catch (Exception e) {
                                            weatherData.setIconUrl("");
                                        }

                                    }

                                    JSONObject main = jsonObj.getJSONObject("main");
                                    // getInt truncates a decimal toward zero, so 21.7 becomes 21
                                    // and -3.6 becomes -3. The same applies to the other int
                                    // fields below.
                                    int temp = main.getInt("temp");
                                    Log.e("WeatherHelper", "temp===========|  " + temp);
                                    weatherData.setTemp(temp);
                                    int pressure = main.getInt("pressure");
                                    Log.e("WeatherHelper", "pressure===========|  " + pressure);
                                    weatherData.setPressure(pressure);
                                    int humidity = main.getInt("humidity");
                                    Log.e("WeatherHelper", "humidity===========|  " + humidity);
                                    weatherData.setHumidity(humidity);
                                    int temp_min = main.getInt("temp_min");
                                    Log.e("WeatherHelper", "temp_min===========|  " + temp_min);
                                    weatherData.setTemp_min(temp_min);
                                    int temp_max = main.getInt("temp_max");
                                    Log.e("WeatherHelper", "temp_max===========|  " + temp_max);
                                    weatherData.setTemp_max(temp_max);
                                    long dt = jsonObj.getLong("dt");
                                    Log.e("WeatherHelper", "date===========|  " + dt);
                                    weatherData.setDate(dt);
                                    String name = jsonObj.getString("name");
                                    Log.e("WeatherHelper", "cityName===========|  " + name);
                                    weatherData.setCity(name);


                                    JSONObject wind = jsonObj.getJSONObject("wind");
                                    double speed = wind.getDouble("speed");

                                    Log.e("WeatherHelper", "speed===========|  " + speed);
                                    weatherData.setWindSpeed(speed);
                                    // A response without "deg" throws here, after the wind speed
                                    // and every earlier field are already stored.
                                    int deg = wind.getInt("deg");
                                    Log.e("WeatherHelper", "deg===========|  " + deg);
                                    weatherData.setWindDeg(deg);


                                    JSONObject sys = jsonObj.getJSONObject("sys");
                                    // type and id are read only for logging, yet a missing key
                                    // still aborts before country, sunrise and sunset are stored.
                                    int type = sys.getInt("type");
                                    Log.e("WeatherHelper", "type===========|  " + type);
                                    int id = sys.getInt("id");
                                    Log.e("WeatherHelper", "id===========|  " + id);
                                    String country = sys.getString("country");
                                    Log.e("WeatherHelper", "country===========|  " + country);
                                    weatherData.setCountry(country);
                                    long sunrise = sys.getLong("sunrise");
                                    Log.e("WeatherHelper", "sunrise===========|  " + sunrise);
                                    weatherData.setSunrise(sunrise);
                                    long sunset = sys.getLong("sunset");
                                    Log.e("WeatherHelper", "sunset===========|  " + sunset);
                                    weatherData.setSunset(sunset);


                                }

                            } catch (JSONException e) {
                                Log.e("WeatherHelper", "Json parsing error: " + e.getMessage());
                                return "json exceptions";
                            }

                        } else {
                            Log.e("WeatherHelper", "Couldn't get json from server.");
                        }

                        return "done";

                    } else {
                        return "invalid url";
                    }
                }
            } catch (Exception e) {

            }

            return "invalid url";

        }

        /**
         * Leaves the status string unused; the outcome is only visible through weatherData.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


        }

    }


}
