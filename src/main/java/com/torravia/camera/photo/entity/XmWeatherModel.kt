package com.torravia.camera.photo.entity

/** The weather API's answer, the parts that TianqiFragment reads. Weather codes are decimal strings. */
class XmWeatherModel {
    /**
     * Every part is nullable, as the answer may omit it, so readers check each level.
     */
    var current: Current? = null
    var forecastDaily: ForecastDaily? = null
    var forecastHourly: ForecastHourly? = null

    class Current {
        var temperature: Value? = null
        var weather: String? = null
    }

    class Value {
        var value: String? = null
    }

    class ForecastDaily {
        var temperature: DailyTemperature? = null
    }

    /** One low/high pair per day, today first. */
    class DailyTemperature {
        var value: List<FromTo>? = null
    }

    class FromTo {
        var from: String? = null
        var to: String? = null
    }

    class ForecastHourly {
        var temperature: Hourly? = null
        var weather: Hourly? = null
    }

    /** Hourly values from the hour of pubTime on. */
    class Hourly {
        var pubTime: String? = null
        /**
         * Starts empty rather than null.
         */
        var value: List<String> = emptyList()
    }
}
