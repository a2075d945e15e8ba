package app.home;

public final class StringJoiner {

    /**
     * Appends multiple components into a single StringBuilder.
     */
    public static String appendAll(StringBuilder sb, String first, String second, int number, String last) {
        sb.append(first);
        sb.append(second);
        sb.append(number);
        sb.append(last);
        // Returns the builder's whole content, including anything it held before this call.
        return sb.toString();
    }

}
