/*
 * App-wide constants: the click-to-chat base the message and link fragments append a number to,
 * the contact and policy pages and developer id opened from MainActivity's drawer.
 */
package bid.drmedia.directwhmsg;

public class ConsMSS {
    public static final String KEY_API2 = "https://api.whatsapp.com/send?phone=";

    public static final String CONTACT = "https://devsite.example/dwhatsapp/contacts.html";
    public static final String POLICY = "https://devsite.example/dwhatsapp/privacywhats.html";

    public static final String KEY_API = "https://wa.me/";
    public static final int KEY_DEFAULT = 5;
    public static final String KEY_INT = "KEY_ADMOB";
    public static final String DEV_NAME = "exampledev"; // Developer Name
}
