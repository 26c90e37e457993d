/*
 * Holds four consecutive integer identifiers for message layout entries as compile-time constants.
 */
package unnamed;

public final class IamLayoutResourceIds {
    public static final int ua_fragment_iam = 2130903169;
    public static final int ua_fragment_iam_card = 2130903170;
    public static final int ua_iam_button = 2130903171;
    public static final int ua_iam_content = 2130903172;
}
