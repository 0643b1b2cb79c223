package app.vehicle;

import java.util.Set;

public abstract class ManufacturerTables {
    // Manufacturer by the first three characters of a VIN.
    public static final java.util.Map<String, String> manufacturerByWmi = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("9BW", "Volkswagen"), new kotlin.Pair("9BG", "Chevrolet"), new kotlin.Pair("9BD", "Fiat"), new kotlin.Pair("9BF", "Ford"), new kotlin.Pair("93H", "Honda"), new kotlin.Pair("9BR", "Toyota"), new kotlin.Pair("93Y", "Renault"), new kotlin.Pair("9BH", "Hyundai"), new kotlin.Pair("94D", "Nissan"), new kotlin.Pair("9BM", "Mercedes-Benz"), new kotlin.Pair("935", "Citroën"), new kotlin.Pair("936", "Peugeot"), new kotlin.Pair("WVW", "Volkswagen"), new kotlin.Pair("WAU", "Audi"), new kotlin.Pair("WBA", "BMW"), new kotlin.Pair("WDD", "Mercedes-Benz"), new kotlin.Pair("JHM", "Honda"), new kotlin.Pair("JTD", "Toyota"), new kotlin.Pair("KMH", "Hyundai"), new kotlin.Pair("3VW", "Volkswagen"), new kotlin.Pair("1G1", "Chevrolet"));
    /** Country names. */
    public static final Set<String> countries = kotlin.collections.ArraysKt.toSet(new String[]{"Brasil", "EUA", "Canadá", "México"});
    /** The check-up's name for them: where the VIN's tenth character gives the model year. */
    public static final Set<String> modelYearCountries = countries;
}
