/*
 * Checks that WeatherConditionMapper.parseCondition turns forecast symbol codes, with or without a
 * _day or _night suffix, into a PageKind for the home weather badge.
 */
package app.car

import org.junit.Assert.assertEquals
import org.junit.Test

/** Forecast symbol codes to the home weather badge. */
class WeatherConditionMapperTest {
    @Test fun symbolCodesMapToConditionsWithThunderFirst() {
        assertEquals(PageKind.RAIN, WeatherConditionMapper.parseCondition("rain"))
        // This code names both rain and thunder, and STORM wins because thunder is checked first.
        assertEquals(PageKind.STORM, WeatherConditionMapper.parseCondition("heavyrainandthunder_day"))
        // Sleet counts as SNOW.
        assertEquals(PageKind.SNOW, WeatherConditionMapper.parseCondition("lightsleet_night"))
        assertEquals(PageKind.CLEAR, WeatherConditionMapper.parseCondition("clearsky_day"))
        assertEquals(PageKind.CLOUDY, WeatherConditionMapper.parseCondition("partlycloudy_night"))
        assertEquals(PageKind.FOG, WeatherConditionMapper.parseCondition("fog"))
        // The last checks are exact and case-sensitive.
        assertEquals(PageKind.UNKNOWN, WeatherConditionMapper.parseCondition("Fog"))
        // A blank code matches nothing and gives UNKNOWN.
        assertEquals(PageKind.UNKNOWN, WeatherConditionMapper.parseCondition(" "))
    }
}
