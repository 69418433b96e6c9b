package app.config;

/**
 * One entry of assets/countries.json, e.g. {"code":"JP","name":"Japan"}.
 */
public class AppSession {
    public String code;
    public String name;
}
