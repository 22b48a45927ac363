/*
 * Models one weather-station reading as a tree of plain fields that Gson fills from JSON, with
 * each @SerializedName giving the short JSON key for a field. The root holds the moon phase, an
 * indoor block, an outdoor block of three identical channel blocks, a general device block and a
 * settings block. Every nested object is created by its initializer. Gson uses the no-argument
 * constructor, so a key missing from the JSON keeps its initializer, such as 210 for many readings
 * or 1 for temperature_unit. Fields without initializers stay 0 or null.
 */
package com.dravelor.wmr500.model;

import com.google.gson.annotations.SerializedName;

public class Weather {

    /**
     * Read from the key moonphase, and 0 when that key is missing.
     */
    @SerializedName("moonphase")
    public int moon_phase = 0;

    @SerializedName("w9")
    public Indoor indoor = new Indoor();

    @SerializedName("outdoor")
    public Outdoor outdoor = new Outdoor();

    @SerializedName("w8")
    public General general = new General();

    public Settings settings = new Settings();

    /**
     * Current temperature, dew point, heat index, humidity and today's max and min temperature
     * default to 210. The other today extremes and both trends default to 0.
     */
    public static class Indoor {
        //1. Indoor
        //11. indoor temperature
        @SerializedName("c91")
        public float temperature = 210;
        @SerializedName("c913")
        public float dewPointTemperature = 210;
        @SerializedName("c99")
        public float heatIndex = 210;

        //12. max, min temperature
        @SerializedName("c93")
        public float maxTemperatureToday = 210;
        @SerializedName("c94")
        public float minTemperatureToday = 210;
        @SerializedName("c914")
        public float maxDewPointTemperatureToday;
        @SerializedName("c915")
        public float minDewPointTemperatureToday;
        @SerializedName("c911")
        public float maxHeatIndexToday;
        @SerializedName("c912")
        public float minHeatIndexToday;

        //13. indoor humidity
        @SerializedName("c96")
        public int humidity = 210;
        @SerializedName("c95")
        public int humidityTrend;
        @SerializedName("c97")
        public int maxHumidityToday;
        @SerializedName("c98")
        public int minHumidityToday;

        //14. trend
        @SerializedName("c92")
        public int temperatureTrend;
    }

    /**
     * The three channel fields are separate instances of the same type, each deserialized from its
     * own key.
     */
    public static class Outdoor {
        //2. Channel
        @SerializedName("channel1")
        public Channel channel1 = new Channel();
        @SerializedName("channel2")
        public Channel channel2 = new Channel();
        @SerializedName("channel3")
        public Channel channel3 = new Channel();

        /**
         * Each of a channel's six sensor blocks is read from its own short key and starts as a
         * fresh instance.
         */
        public static class Channel {

            //21. temperature and humidity
            @SerializedName("w3")
            public Temperature_Humidity temperature_humidity = new Temperature_Humidity();
            //22. wind
            @SerializedName("w2")
            public Wind wind = new Wind();
            //23. RainFall
            @SerializedName("w4")
            public Rain rain = new Rain();

            //24. Pressure
            @SerializedName("w5")
            public Pressure pressure = new Pressure();

            //25. PM
            @SerializedName("w7")
            public PM pm = new PM();

            //26. General Setting
            @SerializedName("w1")
            public General general = new General();

            public static class General {
                //26.General
                public float c11;
                public float c12;

                public int c13;
                public int c14;
                public int c15;
                public int c16;
                public int c17;
            }

            /**
             * All seven values are ints that stay 0 when their keys are missing.
             */
            public static class PM {
                //25.PM
                public int c71;
                public int c72;
                public int c73;
                public int c74;
                public int c75;
                public int c76;
                public int c77;

            }

            /**
             * pressure is a float, while the trend and forecast are ints; all three default to
             * 210.
             */
            public static class Pressure {
                //24. Pressure
                @SerializedName("c53")
                public float pressure = 210;
                @SerializedName("c52")
                public int pressure_trend = 210;
                @SerializedName("c51")
                public int weather_forecast = 210;
            }

            /**
             * All four rainfall values are floats defaulting to 210.
             */
            public static class Rain {
                //23. RainFall
                @SerializedName("c41")
                public float today_accumulated_rainfall = 210;
                @SerializedName("c43")
                public float rain_rate_max = 210;
                @SerializedName("c42")
                public float rain_rate = 210;
                @SerializedName("c44")
                public float past_accumulated_rainfall = 210;
            }

            /**
             * The first six wind values default to 210. Average direction, dominant direction and
             * today's max gust stay 0 when missing.
             */
            public static class Wind {
                //22. wind
                @SerializedName("c22")
                public float average_wind_speed = 210;
                @SerializedName("c23")
                public int gust_wind_direction = 210;
                @SerializedName("c21")
                public float gust_wind_speed = 210;
                @SerializedName("c27")
                public float today_min_wind_chill = 210;
                @SerializedName("c26")
                public float wind_chill = 210;
                @SerializedName("c28")
                public int wind_class = 210;
                @SerializedName("c24")
                public int average_wind_direction;
                @SerializedName("c25")
                public int dominant_direction_last;
                @SerializedName("c29")
                public float today_max_gust_wind_speed;
            }

            /**
             * Six values default to 210: current dew point, heat index, humidity and temperature,
             * plus the temperature max and min. The remaining trend and extreme fields default to
             * 0.
             */
            public static class Temperature_Humidity {
                //21. temperature and humidity
                @SerializedName("c313")
                public float dew_point_temperature = 210;
                @SerializedName("c39")
                public float heat_index = 210;
                @SerializedName("c35")
                public int humidity_reading = 210;
                @SerializedName("c33")
                public float temperature_max = 210;
                @SerializedName("c34")
                public float temperature_min = 210;
                @SerializedName("c31")
                public float temperature_reading = 210;

                @SerializedName("c36")
                public int humidity_trend;
                @SerializedName("c38")
                public int humidity_min;
                @SerializedName("c37")
                public int humidity_max;

                @SerializedName("c311")
                public float heat_index_max;
                @SerializedName("c312")
                public float heat_index_min;

                @SerializedName("c315")
                public float dew_point_min;
                @SerializedName("c314")
                public float dew_point_max;

                @SerializedName("c32")
                public int temperature_trend;
            }


        }
    }

    /**
     * mac and location are Strings that stay null when missing; the other device fields are ints
     * defaulting to 0.
     */
    public static class General {
        @SerializedName("c81")
        public String mac;
        @SerializedName("c82")
        public int firmware_version;
        @SerializedName("c83")
        public int hardwareversion;
        @SerializedName("c84")
        public int batteryIsLow;

        @SerializedName("c85")
        public int pairingMode;
        @SerializedName("c86")
        public int powerAdaptor;
        @SerializedName("c87")
        public int channel1status;
        @SerializedName("c88")
        public int channel2status;
        @SerializedName("c89")
        public int channel3status;

        @SerializedName("c811")
        public String location;

    }

    /**
     * Only temperature_unit has a non-zero default, 1. latitude and longitude are doubles, and
     * cityName stays null when its key is missing.
     */
    public static class Settings {
        @SerializedName("ca1")
        public int temperature_unit = 1;
        @SerializedName("ca2")
        public int wind_speed_unit;
        @SerializedName("ca3")
        public int rainfall_unit;
        @SerializedName("ca4")
        public int pressure_unit;
        @SerializedName("ca5")
        public int pm_unit;
        @SerializedName("ca6")
        public int altitude;

        @SerializedName("cb1")
        public int time_zone;
        @SerializedName("cb2")
        public int time_format;
        @SerializedName("cb3")
        public int language;
        @SerializedName("cb4")
        public int hemisphere;

        @SerializedName("cb6")
        public double latitude;
        @SerializedName("cb7")
        public double longitude;
        @SerializedName("cb8")
        public String cityName;

    }

}
