package app.vehicle;

import java.util.Set;

public abstract class ManufacturerTables {
    // Manufacturer by the first three characters of a VIN.
    public static final Object manufacturerByWmi = A3.F_2.F(new z3.j("9BW", "Volkswagen"), new z3.j("9BG", "Chevrolet"), new z3.j("9BD", "Fiat"), new z3.j("9BF", "Ford"), new z3.j("93H", "Honda"), new z3.j("9BR", "Toyota"), new z3.j("93Y", "Renault"), new z3.j("9BH", "Hyundai"), new z3.j("94D", "Nissan"), new z3.j("9BM", "Mercedes-Benz"), new z3.j("935", "Citroën"), new z3.j("936", "Peugeot"), new z3.j("WVW", "Volkswagen"), new z3.j("WAU", "Audi"), new z3.j("WBA", "BMW"), new z3.j("WDD", "Mercedes-Benz"), new z3.j("JHM", "Honda"), new z3.j("JTD", "Toyota"), new z3.j("KMH", "Hyundai"), new z3.j("3VW", "Volkswagen"), new z3.j("1G1", "Chevrolet"));
    /** Country names. */
    public static final Set countries = A3.n_2.X(new String[]{"Brasil", "EUA", "Canadá", "México"});
}
