/*
 * Computes sunrise and sunset as "HH:mm" strings for a longitude, latitude and date. It builds
 * solar terms from a day count since 2000, then refines a first estimate by recursive iteration,
 * and shifts the result by eight hours. isNight stores today's times for the last stored fix and
 * compares the current time against them. It also holds a toast helper and an error-log helper.
 */
package app.core;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.calnotor.auto.application.App;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

// Solar time and date calculation utilities

public final class SolarTimeUtils {

    // ── Day-of-year calculation ───────────────────────────────────────────────

    // Days counted from the start of 2000 up to the given date
    public static int dayOfYear(int year, int month, int day) {
        // Years before 2000 add nothing, so for them the result is just the day number within that
        // year.
        int accum = 0;

        // Each whole year from 2000 up to the one before the target adds 366 or 365 days under the
        // Gregorian rule: divisible by 400, or by 4 but not by 100.
        for (int y = 2000; y < year; y++) {
            if (y % 400 == 0 || (y % 100 != 0 && y % 4 == 0)) {
                accum += 366;
            } else {
                accum += 365;
            }
        }

        // The target year's own months use the leap table when that year is a leap year; month is
        // expected in 1..12.
        int[] monthDays = (year % 400 == 0 || (year % 100 != 0 && year % 4 == 0)) ? daysPerMonthLeap : daysPerMonth;

        for (int m = 0; m < month - 1; m++) {
            accum += monthDays[m];
        }

        // Example: dayOfYear(2001, 3, 1) = 366 + 31 + 28 + 1 = 426.
        accum += day;
        return accum;
    }

    /**
     * Month lengths indexed by month minus one; dayOfYear reads this table and the leap one on
     * every call.
     */
    public static int[] daysPerMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    public static int[] daysPerMonthLeap = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    // ── Sunrise / sunset calculation ─────────────────────────────────────────

    public static String padTwoDigits(int val) {
        // Pads single-digit values only: 7 becomes "07", 12 stays "12".
        return (val < 10) ? ("0" + val) : (val + "");
    }

    /**
     * Builds the solar terms for the middle of the given day, refines the estimate with
     * solveSunrise, then converts degrees to clock time and formats it.
     */
    public static String sunriseTime(BigDecimal longitude, BigDecimal latitude, Date date) {
        // SimpleDateFormat uses the default time zone, so year, month and day are those of the
        // device's zone.
        String[] parts = new SimpleDateFormat("yyyy-MM-dd").format(date).split("-");
        String yearStr = parts[0];
        String monthStr = parts[1];
        String dayStr = parts[2];

        int year = Integer.parseInt(yearStr);
        int month = Integer.parseInt(monthStr != null && monthStr != "" && monthStr.indexOf("0") == -1 ? monthStr.replaceAll("0", "") : monthStr);
        int day = Integer.parseInt(dayStr);

        // 180 of 360 degrees is half a day, so the first estimate uses the day's midpoint: for
        // 2000-03-01, (0.5 + 61) / 36525 ≈ 0.00168.
        double jc = julianCentury(180.0, dayOfYear(year, month, day));
        double m = meanAnomaly(jc);
        double n = meanLongitude(jc);
        double equationCorrect = equationCorrection(n, m);
        // Longitude enters the sum here, so the estimate moves with the given meridian.
        double sunCorrect = sunCorrection(180.0, m, equationCorrect) + (longitude.doubleValue());
        // Depends on latitude and on elevationAngle from the obliquity; sunrise subtracts this
        // angle from 180 and sunset adds it.
        double hourAngleVal = hourAngle(latitude.doubleValue(), elevationAngle(obliquity(jc), equationCorrect));

        // degrees to hours, shifted to UTC+8
        double sunrise = solveSunrise(180.0 - (sunCorrect + hourAngleVal), 180.0, longitude.doubleValue(), latitude.doubleValue(), year, month, day) / 15.0 + 8.0;
        // Truncates rather than rounds: 6.75 hours gives hour 6 and minutes 0.75 * 60 = 45, so
        // "06:45"; 6.999 gives "06:59".
        int sunriseHour = (int) sunrise;
        return padTwoDigits(sunriseHour) + ":" + padTwoDigits((int) ((sunrise - (double) sunriseHour) * 60.0));
    }

    /**
     * Same steps as sunriseTime, except that the hour angle is added in the start value and
     * subtracted inside solveSunset, which moves the result to the other side of midday.
     */
    public static String sunsetTime(BigDecimal longitude, BigDecimal latitude, Date date) {
        String[] parts = new SimpleDateFormat("yyyy-MM-dd").format(date).split("-");
        String yearStr = parts[0];
        String monthStr = parts[1];
        String dayStr = parts[2];

        int year = Integer.parseInt(yearStr);
        int month = Integer.parseInt(monthStr != null && monthStr != "" && monthStr.indexOf("0") == -1 ? monthStr.replaceAll("0", "") : monthStr);
        int day = Integer.parseInt(dayStr);

        double jc = julianCentury(180.0, dayOfYear(year, month, day));
        double m = meanAnomaly(jc);
        double n = meanLongitude(jc);
        double equationCorrect = equationCorrection(n, m);
        double adjusted = sunCorrection(180.0, m, equationCorrect) + (longitude.doubleValue());
        double hourAngleVal = hourAngle(latitude.doubleValue(), elevationAngle(obliquity(jc), equationCorrect));

        // degrees to hours, shifted to UTC+8
        double sunset = solveSunset(180.0 - (adjusted - hourAngleVal), 180.0, longitude.doubleValue(), latitude.doubleValue(), year, month, day) / 15.0 + 8.0;
        int sunsetHour = (int) sunset;
        return padTwoDigits(sunsetHour) + ":" + padTwoDigits((int) ((sunset - (double) sunsetHour) * 60.0));
    }

    /**
     * Turns a day count plus a fraction of a day, given in degrees out of 360, into units of 36525
     * days.
     */
    public static double julianCentury(double a, int b) {
        return ((a / 360.0) + ((double) b)) / 36525.0;
    }

    /**
     * Grows linearly with the century count and is never reduced to 0..360; the sines that use it
     * accept any angle.
     */
    public static double meanLongitude(double a) {
        return a * 36000.77 + 280.46;
    }

    public static double meanAnomaly(double a) {
        return a * 35999.05 + 357.528;
    }

    /**
     * Adds the two-term sine series of m, in degrees, to n; for example, m = 90 gives n + 1.915 +
     * 0.02 * sin(180°) ≈ n + 1.915.
     */
    public static double equationCorrection(double n, double m) {
        return Math.sin((m * 3.141592653589793) / 180.0) * 1.915 + n + Math.sin((2.0 * m * 3.141592653589793) / 180.0) * 0.02;
    }

    /**
     * Starts at 23.4393 for a century count of 0 and falls slowly as the count grows.
     */
    public static double obliquity(double a) {
        return 23.4393 - a * 0.013;
    }

    /**
     * Works in degrees: the constants convert to radians and back, giving
     * asin(sin(equationCorrect) * sin(obliquity)) within ±obliquity.
     */
    public static double elevationAngle(double obliquity, double equationCorrect) {
        return Math.asin(Math.sin(equationCorrect * 0.017453292519943295) * Math.sin(obliquity * 0.017453292519943295)) * 57.29577951308232;
    }

    /**
     * When the term leaves [-1, 1], acos gives NaN; that NaN passes through the solver unchanged,
     * and the int casts turn it into "00:00".
     */
    public static double hourAngle(double latitude, double elevationAngle) {
        double term = Math.sin((-0.014538592669112763));
        term -= Math.sin(latitude * 3.141592653589793 / 180.0) * Math.sin(elevationAngle * 3.141592653589793 / 180.0);
        term /= Math.cos(latitude * 3.141592653589793 / 180.0) * Math.cos(elevationAngle * 3.141592653589793 / 180.0);
        return Math.acos(term) * 57.29577951308232;
    }

    /**
     * The a - 180 term is zero at midday; the result removes the same sine series that
     * equationCorrection adds and adds the two equationCorrect sine terms.
     */
    public static double sunCorrection(double a, double m, double equationCorrect) {
        return (((a - 180.0) - Math.sin((m * 3.141592653589793) / 180.0) * 1.915) - Math.sin(((2.0 * m) * 3.141592653589793) / 180.0) * 0.02) + Math.sin(((2.0 * equationCorrect) * 3.141592653589793) / 180.0) * 2.466 - Math.sin(((4.0 * equationCorrect) * 3.141592653589793) / 180.0) * 0.053;
    }

    // Iterates until two successive estimates differ by less than 0.1 degree
    public static double solveSunrise(double sunAngle, double relativeAngle, double longitude, double latitude, int year, int month, int day) {
        // Absolute gap between the current estimate and the previous one; the first call compares
        // against 180.
        double variance = sunAngle >= relativeAngle ? sunAngle - relativeAngle : relativeAngle - sunAngle;
        if (variance >= 0.1) {
            // Each round recomputes every solar term at the current estimate's time of day. It
            // subtracts their sum, plus longitude and the hour angle, from the estimate; dayOfYear
            // is recomputed for each term but gives the same value every time.
            double newAngle = sunAngle - (sunCorrection(sunAngle,
                    meanAnomaly(julianCentury(sunAngle, dayOfYear(year, month, day))),
                    equationCorrection(meanLongitude(julianCentury(sunAngle, dayOfYear(year, month, day))),
                            meanAnomaly(julianCentury(sunAngle, dayOfYear(year, month, day)))))
                    + longitude + hourAngle(latitude,
                    elevationAngle(obliquity(julianCentury(sunAngle, dayOfYear(year, month, day))),
                            equationCorrection(meanLongitude(julianCentury(sunAngle, dayOfYear(year, month, day))),
                                    meanAnomaly(julianCentury(sunAngle, dayOfYear(year, month, day)))))));
            // Recurses with the new estimate compared against the current one; the chain ends only
            // once successive estimates agree within 0.1.
            sunAngle = solveSunrise(newAngle, sunAngle, longitude, latitude, year, month, day);
        }
        return sunAngle;
    }

    // Iterates until two successive estimates differ by less than 0.1 degree
    public static double solveSunset(double sunAngle, double relativeAngle, double longitude, double latitude, int year, int month, int day) {
        // Same convergence test as solveSunrise.
        double variance = sunAngle >= relativeAngle ? sunAngle - relativeAngle : relativeAngle - sunAngle;
        if (variance >= 0.1) {
            // Same update as solveSunrise, but the hour angle is subtracted instead of added.
            double newAngle = sunAngle - (sunCorrection(sunAngle,
                    meanAnomaly(julianCentury(sunAngle, dayOfYear(year, month, day))),
                    equationCorrection(meanLongitude(julianCentury(sunAngle, dayOfYear(year, month, day))),
                            meanAnomaly(julianCentury(sunAngle, dayOfYear(year, month, day)))))
                    + longitude - hourAngle(latitude,
                    elevationAngle(obliquity(julianCentury(sunAngle, dayOfYear(year, month, day))),
                            equationCorrection(meanLongitude(julianCentury(sunAngle, dayOfYear(year, month, day))),
                                    meanAnomaly(julianCentury(sunAngle, dayOfYear(year, month, day)))))));
            sunAngle = solveSunset(newAngle, sunAngle, longitude, latitude, year, month, day);
        }
        return sunAngle;
    }

    /**
     * Today's sunrise and sunset at the last fix ("location_lat", "location_lng") are stored as
     * sum_start_date / sum_end_date (with no fix the stored or default 07:00 / 18:00 stand); night
     * is outside [sunrise, sunset).
     */
    public static boolean isNight() {
        // One timestamp serves both the sun computation and the HH:mm comparison, so both refer to
        // the same day.
        Date now = new Date(System.currentTimeMillis());
        String lat = CacheManager.getString2("location_lat");
        // An empty stored latitude means no fix; longitude is then not read, and earlier stored
        // times or the defaults apply.
        if (!lat.equals("")) {
            // Both coordinates are parsed from stored strings, and the sunrise and sunset strings
            // are rewritten on every call that has a fix.
            BigDecimal lng = new BigDecimal(CacheManager.getString2("location_lng"));
            CacheManager.putValue("sum_start_date", sunriseTime(lng, new BigDecimal(lat), now));
            CacheManager.putValue("sum_end_date", sunsetTime(lng, new BigDecimal(lat), now));
        }
        String time = new SimpleDateFormat("HH:mm").format(now);
        // Zero-padded HH:mm strings sort in time order: "06:30" against start "07:00" is night,
        // and "18:00" against end "18:00" is night too, since the end is excluded.
        return time.compareTo(CacheManager.getValue("sum_start_date", "07:00")) < 0 || time.compareTo(CacheManager.getValue("sum_end_date", "18:00")) >= 0;
    }

    // ── Android utility methods ──────────────────────────────────────────────

    public static void showToast(String message) {
        // Uses the application instance as context, so no Activity is needed.
        Application application = App.getInstance();
        Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
    }

    public static void logError(String content) {
        // Every message goes to the error log under the same fixed tag.
        Log.e("PathSelector", content);
    }
}
