/*
 * The successful LicenseResult, carrying the activated key. Equality and hashing depend only on
 * the key.
 */
package app.license2;

public final class LicenseValid extends LicenseResult {
    public final String key;


    public LicenseValid(String key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LicenseValid)) {
            return false;
        }
        LicenseValid other = (LicenseValid) obj;
        // A null key throws NullPointerException here and in hashCode.
        return this.key.equals(other.key);
    }

    @Override
    public final int hashCode() {
        // Folds the key's hash with a fixed constant, so equal keys give equal hashes.
        return this.key.hashCode() * 31 + 671805397;
    }

    @Override
    public final String toString() {
        // The message part is fixed text that is not stored and has no effect on equals.
        return new StringBuilder("Valid(key=").append(this.key).append(", message=Licen\u00e7a ativada! Vers\u00e3o completa liberada.)").toString();
    }
}
